/*
 * Generates source files for one database table with the MyBatis-Plus AutoGenerator. main builds
 * the data source, global, package and strategy settings and registers each on the generator.
 * addCustomTemplate then swaps the listed built-in templates for the custom Velocity templates
 * chosen in defineFilePath, and execute writes the files. Every output path goes through
 * joinModulePath, so all files land under user.dir/MODULE_NAME. The class constants fix the table,
 * the packages and the module for a whole run, so they must be edited before each run.
 */
package cn.galvilix.mybatis.db_tool;

import com.baomidou.mybatisplus.annotation.DbType;
import com.baomidou.mybatisplus.annotation.FieldFill;
import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.generator.AutoGenerator;
import com.baomidou.mybatisplus.generator.InjectionConfig;
import com.baomidou.mybatisplus.generator.config.DataSourceConfig;
import com.baomidou.mybatisplus.generator.config.FileOutConfig;
import com.baomidou.mybatisplus.generator.config.GlobalConfig;
import com.baomidou.mybatisplus.generator.config.PackageConfig;
import com.baomidou.mybatisplus.generator.config.StrategyConfig;
import com.baomidou.mybatisplus.generator.config.TemplateConfig;
import com.baomidou.mybatisplus.generator.config.po.TableFill;
import com.baomidou.mybatisplus.generator.config.po.TableInfo;
import com.baomidou.mybatisplus.generator.config.rules.DateType;
import com.baomidou.mybatisplus.generator.config.rules.NamingStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 *
 * <p>
 * 代码生成工具
 * <p>
 * 生成文件包含
 * 1、domain关联类
 * 2、controller层
 * 3、I*Service层接口
 * 4、*ServiceImpl实现类;
 * 5、mapper映射xml文件
 * 6、mybatis核心包
 * 7、核心配置文件
 * 8、DTOMapper（mapstruct映射）
 * 9、DTO文件
 *
 * <p>
 * 代码生成时注意修改
 * PACKAGE_NAME路径，MODULE_NAME模块名称，TABLE_NAME表名
 * </p>
 *
 */
@Component
public class GenerateMybatis {

    private static final Logger log = LoggerFactory.getLogger(GenerateMybatis.class);

    /**
     * 生成的表名
     */
    public static final String TABLE_NAME = "course";

    /**
     * 生成代码的根包名
     */
    public static final String PACKAGE_NAME = "cn.galvilix.derby";
    /**
     * Both paths are relative to the module directory and start with "/", so joinModulePath adds
     * no extra separator before them.
     */
    public static final String JAVA_PATH = "/src/main/java";
    public static final String RESOURCES_PATH = "/src/main/resources";
    /**
     * 模块名称
     */
    public static final String MODULE_NAME = "test";
    /**
     * 父模块名称
     */
    public static final String PARENT_MODULE_NAME = "pretty_derby";
    /**
     * Literal replace of every dot, e.g. "cn.galvilix.derby" becomes "cn/galvilix/derby", used to build
     * file paths.
     */
    public static final String PACKAGE_NAME_PATH = PACKAGE_NAME.replace(".", "/");
    /**
     * common_db通用配置
     */
    public static final String JAVA_DB_COMMON_ROOT_PACKAGE = "cn.galvilix.mybatis";

    /**
     * Runs as a plain program; every set* call must come before execute, which reads the whole
     * configuration at that point.
     */
    public static void main(String[] args) {

        /**
         * 代码生成器
         */
        AutoGenerator autoGenerator = new AutoGenerator();

        /**
         * 数据库配置
         */
        DataSourceConfig dataSourceConfig = new DataSourceConfig();
        // The URL and password are read from the system properties db.url and db.password (pass
        // them with -D), and the literal default is used when a property is unset.
        dataSourceConfig.setUrl(System.getProperty("db.url", "*****"));
        dataSourceConfig.setDriverName("com.mysql.cj.jdbc.Driver");
        dataSourceConfig.setDbType(DbType.MYSQL);
        dataSourceConfig.setUsername("root");
        dataSourceConfig.setPassword(System.getProperty("db.password", "*********"));

        autoGenerator.setDataSource(dataSourceConfig);

        /**
         * 全局配置
         */
        GlobalConfig globalConfig = new GlobalConfig();
        // user.dir is the JVM working directory, so the generator must be started from the parent
        // project root for output to reach the module folder.
        String userDir = System.getProperty("user.dir");

        globalConfig.setOutputDir(joinModulePath(userDir, JAVA_PATH));
        globalConfig.setAuthor("李明");
        // setOpen(false) keeps the output folder from being opened after generation, and
        // setFileOverride(false) asks the generator not to overwrite files that already exist.
        globalConfig.setOpen(false);
        globalConfig.setFileOverride(false);
        globalConfig.setDateType(DateType.ONLY_DATE);
        // ASSIGN_UUID gives string ids, which matches the String id field in BaseDTO.
        globalConfig.setIdType(IdType.ASSIGN_UUID);
        globalConfig.setSwagger2(true);

        autoGenerator.setGlobalConfig(globalConfig);

        /**
         * 包名配置
         */
        PackageConfig packageConfig = new PackageConfig();
        packageConfig.setParent(PACKAGE_NAME);
        // An empty module name keeps packages directly under PACKAGE_NAME (for example
        // cn.galvilix.derby.domain), which is the layout defineFilePath writes to.
        packageConfig.setModuleName("");
        packageConfig.setEntity("domain");
        packageConfig.setController("web.rest");
        packageConfig.setService("service");
        packageConfig.setMapper("mapper");
        packageConfig.setXml("mapper");

        autoGenerator.setPackageInfo(packageConfig);

        /**
         * 数据库表配置
         */
        StrategyConfig strategyConfig = new StrategyConfig();
        strategyConfig.setInclude(TABLE_NAME);
        strategyConfig.setNaming(NamingStrategy.underline_to_camel);
        strategyConfig.setColumnNaming(NamingStrategy.underline_to_camel);
        strategyConfig.setEntityLombokModel(true);
        strategyConfig.setRestControllerStyle(true);
        // The entity extends BaseDomain from the common package, and the listed columns are left
        // out of the generated entity because the superclass declares them.
        strategyConfig.setSuperEntityClass(JAVA_DB_COMMON_ROOT_PACKAGE+ ".domain."+"BaseDomain");
        strategyConfig.setSuperEntityColumns("id", "gmt_create", "gmt_modified","created_user_id", "last_modified_user_id", "is_disable");
        strategyConfig.setRestControllerStyle(true);
        strategyConfig.setEntityTableFieldAnnotationEnable(true);

        //策略配置为自动填充
        TableFill createFill = new TableFill("gmt_create", FieldFill.INSERT);
        // gmt_create gets a fill marker for inserts only, and gmt_modified for both inserts and
        // updates. The values are set at runtime by a meta-object handler, and the
        // MyMetaObjectHandler template produces one.
        TableFill modifiedFill = new TableFill("gmt_modified", FieldFill.INSERT_UPDATE);

        ArrayList<TableFill> tableFills = new ArrayList<>();
        tableFills.add(createFill);
        tableFills.add(modifiedFill);

        strategyConfig.setTableFillList(tableFills);
        autoGenerator.setStrategy(strategyConfig);

        /**
         * 配置文件
         * 自定义模板路径，目前支持Velocity路径
         */
        addCustomTemplate(autoGenerator);

        autoGenerator.execute();
    }

    /**
     * 添加模板路径
     *
     * @param autoGenerator 代码生成器
     */
    private static void addCustomTemplate(AutoGenerator autoGenerator) {
        // initMap adds extra template variables: swaggerServiceTitle, and a "package" map that
        // tells templates where the config, handler and common classes live.
        InjectionConfig cfg = new InjectionConfig() {
            @Override
            public void initMap() {
                Map<String, Object> map = new HashMap<>();
                map.put("swaggerServiceTitle", MODULE_NAME);
                /**
                 * common_db文件路径配置，生成common_db包固定路径
                 */
                HashMap<String, String> packageMap = new HashMap<>();
                //swagger配置包路径
                packageMap.put("config", PACKAGE_NAME + ".config");
                //异常处理封装
                packageMap.put("handler", PACKAGE_NAME + ".handler");
                //数据库处理
                packageMap.put("common_db", JAVA_DB_COMMON_ROOT_PACKAGE);

                // common_db points at the fixed common package, so generated code imports its
                // shared classes from there and not from PACKAGE_NAME.
                map.put("package", packageMap);
                this.setMap(map);
            }
        };

        /*
         * 修改默认配置
         */
        List<FileOutConfig> focList = new ArrayList<>();
        HashMap<String, String> templateMap = defineFilePath();
        // One FileOutConfig is made per map entry. For table course with underline_to_camel the
        // entity name is Course, so ".../domain/${entityName}.java" becomes
        // ".../domain/Course.java". Paths without the placeholder, such as Swagger2Config, are
        // returned unchanged.
        templateMap.forEach((path, templatePath) -> focList.add(new FileOutConfig(templatePath) {
            @Override
            public String outputFile(TableInfo tableInfo) {
                if (path.contains("${entityName}")) {
                    return path.replace("${entityName}", tableInfo.getEntityName());
                }
                return path;
            }
        }));

        // Setting these built-in templates to null stops the generator from writing its own
        // entity, controller, service, impl and XML files, so those outputs come only from the
        // custom entries.
        autoGenerator.setTemplate(new TemplateConfig()
                .setXml(null)
                .setController(null)
                .setService(null)
                .setServiceImpl(null)
                .setEntity(null));
        // The output list is attached to cfg before cfg is handed to the generator.
        cfg.setFileOutConfigList(focList);
        autoGenerator.setCfg(cfg);
    }

    /**
     * 定义文件路径以及对应模板
     */
    private static HashMap<String, String> defineFilePath() {
        // Keys are target file paths, so two entries with the same path would leave only the last
        // template.
        HashMap<String, String> templateMap = new HashMap<>();
        String userDir = System.getProperty("user.dir");

        // With user.dir "/work/proj" this gives "/work/proj/test/src/main/java/cn/galvilix/derby".
        String JAVA_PATH_PREFIX = joinModulePath(userDir, JAVA_PATH) + "/" + PACKAGE_NAME_PATH;
        // The resources prefix also ends in the package path, so the mapper XML lands under
        // resources/cn/galvilix/derby/mapper and not at the resources root.
        String RESOURCES_PATH_PREFIX = joinModulePath(userDir, RESOURCES_PATH) + "/" + PACKAGE_NAME_PATH;

        // 文件路径，对应模板路径
        templateMap.put(JAVA_PATH_PREFIX + "/web/rest/${entityName}Controller" + ".java", "/templates/controller.java.vm");
        templateMap.put(JAVA_PATH_PREFIX + "/service/I${entityName}Service" + ".java", "/templates/service.java.vm");
        templateMap.put(JAVA_PATH_PREFIX + "/service/impl/${entityName}ServiceImpl" + ".java", "/templates/serviceImpl.java.vm");
        templateMap.put(JAVA_PATH_PREFIX + "/service/mapper/${entityName}DTOMapper" + ".java", "/templates/dtoMapper.java.vm");
        templateMap.put(JAVA_PATH_PREFIX + "/service/dto/${entityName}DTO" + ".java", "/templates/dto.java.vm");
        templateMap.put(JAVA_PATH_PREFIX + "/domain/${entityName}" + ".java", "/templates/entity.java.vm");
        templateMap.put(RESOURCES_PATH_PREFIX + "/mapper/${entityName}Mapper" + ".xml", "/templates/mapper.xml.vm");
        templateMap.put(JAVA_PATH_PREFIX + "/mapper/${entityName}Mapper" + ".java", "/templates/mapper.java.vm");
        // These four outputs have no ${entityName}, so each run writes them to the same fixed
        // paths.
        templateMap.put(JAVA_PATH_PREFIX + "/config/Swagger2Config" + ".java", "/templates/config/Swagger2Config.java.vm");
        templateMap.put(JAVA_PATH_PREFIX + "/config/MyBatisPlusConfig" + ".java", "/templates/config/MyBatisPlusConfig.java.vm");
        templateMap.put(JAVA_PATH_PREFIX + "/handler/MyMetaObjectHandler" + ".java", "/templates/handler/MyMetaObjectHandler.java.vm");
        templateMap.put(JAVA_PATH_PREFIX + "/handler/ExceptionHandle" + ".java", "/templates/handler/ExceptionHandle.java.vm");
        return templateMap;
    }

    /**
     * 项目模块处理，拼接 user_dir + 模块名称 + modulePath
     *
     * @param user_dir   项目根目录
     * @param modulePath 模块内的相对路径
     * @return 完整路径
     */
    private static String joinModulePath(String user_dir, String modulePath) {
        // Only a forward slash counts as a separator. For "/work/proj", lastIndexOf gives 5, 5+1=6
        // is not the length 10, so a "/" is added. An empty user_dir gives -1+1=0, equal to its
        // length, so no slash is added.
        boolean dirEndIsSeparator = user_dir.lastIndexOf("/") + 1 == user_dir.length();
        boolean modulesIsSeparator = modulePath.indexOf("/") == 0;
        // Example: ("/work/proj", "/src/main/java") yields "/work/proj/test/src/main/java".
        return user_dir + (dirEndIsSeparator ? "" : "/") + MODULE_NAME + (modulesIsSeparator ? "" : "/") + modulePath;
    }
}
