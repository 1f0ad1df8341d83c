package com.file.chexplorerer.bean.constant;

/**
 * 静态配置常量。
 */
public class UrlConstant {
    /**
     * 隐私政策地址。
     */
    public static final String URL_RULE = "https://privacy-policy.example/home";
}
