package com.lanbeto.news.common.event;

/** 长辈版切换 */
public class OlderVersionEvent {
}
