package com.lanbeto.news.subscribe.ui

import androidx.appcompat.app.AppCompatActivity

/**
 * 更多订阅, opened by SubListFragment with "cid".
 */
class SubMoreActivity : AppCompatActivity()
