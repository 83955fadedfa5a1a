package com.zalsafen.aipiano.ui.event;

/**
 * webView 页面销毁之后的消息
 */
public class WebViewActivityDestoryMessage {
}
