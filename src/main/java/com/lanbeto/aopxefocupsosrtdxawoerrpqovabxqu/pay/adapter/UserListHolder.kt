/*
 * Holds the time, name and avatar views of one payer row. They are found once at inflation so
 * PayUserListAdapter can rebind reused rows directly.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.pay.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.lanbeto.reader.R

class UserListHolder(itemView: View) {
    val timeText: TextView = itemView.findViewById(R.id.pay_user_list_time_tv)
    val nameText: TextView = itemView.findViewById(R.id.pay_user_list_name_tv)
    val avatarImage: ImageView = itemView.findViewById(R.id.pay_user_list_url_iv)
}
