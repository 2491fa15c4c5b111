package com.zalronor.kindergarten.app.common.system;

import android.content.SharedPreferences;

import com.zalronor.kindergarten.lib.common.system.App;
import com.zalronor.kindergarten.lib.common.utils.SharedPreferencesUtils;

/**
 * 系统XML资源文件名维护
 * 
 */
public class XmlResource {

    /**
     * 自动登录状态
     */
    public static final String AUTO_LOGIN_STATUS = "auto_login_status";

    /**
     * Name of the preferences file, used as xmlName and not as a key.
     */
    public static final String OPERATING_RECORD = "kindergarten_operating_record"; // 操作记录xml


    /**
     * 获取xml资源中数值
     * 
     * @param xmlName xml文件名称
     * @param key key
     * @param tClass 值类型
     * @return 返回值
     */
    public static Object getXmlResource(String xmlName, String key, Class tClass) {
        // Each xmlName maps to its own SharedPreferences file; tClass chooses which typed getter
        // reads the key.
        SharedPreferences ss = App.getSysResource().getSharedPreferences(xmlName);
        return SharedPreferencesUtils.getValue(ss, key, tClass);
    }

    /**
     * 设置xml资源中数值
     * 
     * @param xmlName xml文件名称
     * @param key key
     * @param value value
     * @param tClass 值类型
     */
    public static void setXmlResource(String xmlName, String key, Object value, Class tClass) {
        // Writing with a tClass other than the one used for reading gives mismatched types for the
        // same key.
        SharedPreferences ss = App.getSysResource().getSharedPreferences(xmlName);
        SharedPreferencesUtils.putValue(ss, key, value, tClass);
    }

}
