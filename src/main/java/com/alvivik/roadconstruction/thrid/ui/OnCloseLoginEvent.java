package com.alvivik.roadconstruction.thrid.ui;

/**
 * 微信验证完成后关闭登录页
 */
public class OnCloseLoginEvent {
}
