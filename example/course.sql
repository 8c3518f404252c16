DROP TABLE IF EXISTS course;
CREATE TABLE course (
    id                    VARCHAR(32)  NOT NULL COMMENT '主键',
    name                  VARCHAR(64)  NOT NULL COMMENT '课程名称',
    credit                INT          NULL COMMENT '学分',
    description           VARCHAR(255) NULL COMMENT '课程简介',
    gmt_create            DATETIME     NULL COMMENT '创建时间',
    gmt_modified          DATETIME     NULL COMMENT '修改时间',
    created_user_id       VARCHAR(32)  NULL COMMENT '创建用户ID',
    last_modified_user_id VARCHAR(32)  NULL COMMENT '修改用户ID',
    is_disable            CHAR(1)      NOT NULL DEFAULT '0' COMMENT '是否禁用，0：未禁用，1：禁用',
    PRIMARY KEY (id)
) COMMENT '课程';
