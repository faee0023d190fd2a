package com.lanbeto.news.common.event;

/** 登录成功 (sticky) */
public class SubRecLoginEvent {
}
