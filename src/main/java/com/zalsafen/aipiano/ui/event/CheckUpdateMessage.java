package com.zalsafen.aipiano.ui.event;

/**
 * 检查更新
 */
public class CheckUpdateMessage {
}
