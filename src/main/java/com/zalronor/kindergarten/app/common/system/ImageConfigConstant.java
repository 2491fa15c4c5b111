package com.zalronor.kindergarten.app.common.system;

/**
 * 图片配置常量
 * 
 */
public interface ImageConfigConstant {

    /**
     * 判断绝对图片URL
     */
    public static final boolean ABSOLUTE_IMAGE_PATH=false;
}
