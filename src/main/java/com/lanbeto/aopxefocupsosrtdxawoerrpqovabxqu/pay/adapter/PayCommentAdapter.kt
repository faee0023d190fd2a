/*
 * Binds payment records to rows showing the amount, paid status, time and article title. Each
 * inflated row keeps a MyPayListHolder in its tag so it can be reused. A null list behaves as
 * empty: getCount returns 0 and binding does nothing.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.pay.adapter

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import com.lanbeto.reader.R
import com.lanbeto.reader.base.ArrayBaseAdapter
import com.lanbeto.reader.pay.PayCommentBean
import java.text.DecimalFormat
import java.util.ArrayList

class PayCommentAdapter(private val list: ArrayList<PayCommentBean.ListBean>?, private val context: Context) : ArrayBaseAdapter() {

    override fun getCount(): Int {
        return list?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return list?.get(position) ?: 0
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: MyPayListHolder
        var convertViews = convertView
        if (convertViews == null) {
            convertViews = View.inflate(context, R.layout.item_my_pay_comment, null)
            holder = MyPayListHolder(convertViews)
            convertViews.tag = holder
        } else {
            holder = convertViews.tag as MyPayListHolder
        }

        list?.let {
            // The threshold counts the digits of the raw integer amount. 12345 has five characters
            // and gets 16sp, while 9999 keeps 18sp. Both are shown divided by 100, so 12345
            // becomes ¥123.45.
            if (("" + it[position].payAmount).length > 4) {
                holder.amountText.textSize = 16f
            } else {
                holder.amountText.textSize = 18f
            }
            val doubleFen = (it[position].payAmount).toDouble()
            val yuan = doubleFen / 100
            val yuanText = DecimalFormat("0.00").format(yuan)
            holder.amountText.text = "\uFFE5$yuanText"

            // Statuses 0 and 1 set the label; any other value clears it, so a reused row shows no
            // stale label.
            when (it[position].payStatus) {
                0 -> holder.cancelText.text = "未支付"
                1 -> holder.cancelText.text = "已支付"
                else -> holder.cancelText.text = ""
            }

            // Null is checked first because concatenating it would display the word null.
            if (it[position].payTime == null) {
                holder.timeText.text = ""
            } else {
                holder.timeText.text = "" + it[position].payTime
            }

            if (it[position].articalTitle == null) {
                holder.titleText.text = ""
            } else {
                holder.titleText.text = "" + it[position].articalTitle
            }

            // A new GradientDrawable is built on each bind. It gives centerView a rounded
            // background that is filled and stroked with the same themeColor used for the amount
            // text.
            var grad = GradientDrawable()
            holder.amountText.setTextColor(themeColor)
            grad.setColor(themeColor)
            grad.cornerRadius = 30f
            grad.setStroke(1, themeColor)
            holder.centerView.setBackgroundDrawable(grad)
        }

        return convertViews
    }
}
