package com.zalnerio.base.event

/**
 * 默认消息：没有其他订阅方法的类也能注册到 EventBus
 */
class DefaultMessage
