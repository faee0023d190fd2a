/*
 * Looks up the payment row's views once, when the row is inflated. PayCommentAdapter can then
 * rebind reused rows through these fields without searching the layout again.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.pay.adapter

import android.view.View
import android.widget.TextView
import com.lanbeto.reader.R

class MyPayListHolder(itemView: View) {
    val amountText: TextView = itemView.findViewById(R.id.pay_comment_amount_tv)
    val cancelText: TextView = itemView.findViewById(R.id.pay_comment_cannel_tv)
    private val topView: View = itemView.findViewById(R.id.pay_comment_top_v)
    val centerView: View = itemView.findViewById(R.id.pay_comment_center_v)
    private val bottomView: View = itemView.findViewById(R.id.pay_comment_bottom_v)
    val timeText: TextView = itemView.findViewById(R.id.pay_comment_time_tv)
    val titleText: TextView = itemView.findViewById(R.id.pay_comment_title_tv)
}
