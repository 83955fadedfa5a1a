package com.zalsafen.aipiano.ui.event;

/**
 * 下载AI SDK
 */
public class DownLoadAISDKMessage {
}
