package com.lanbeto.news.subscribe.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * 我的订阅, opened by SubListFragment with "cid".
 */
class MySubActivityK : AppCompatActivity()
