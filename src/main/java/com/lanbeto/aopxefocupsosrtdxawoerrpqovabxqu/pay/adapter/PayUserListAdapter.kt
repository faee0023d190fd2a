/*
 * Binds payers to rows showing nickname, payment date and avatar. Each row is reused through a
 * UserListHolder stored in its tag. A null list gives zero rows.
 */
package com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.pay.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.founder.common.util.ImageGrayUtils
import com.lanbeto.reader.R
import com.lanbeto.aopxefocupsosrtdxawoerrpqovabxqu.ReaderApplication
import com.lanbeto.reader.ThemeData
import com.lanbeto.reader.pay.PayCommentBean
import java.util.ArrayList

class PayUserListAdapter(private val list: ArrayList<PayCommentBean.ListBean>?, private val context: Context) : BaseAdapter() {

    /**
     * The cast requires the application object to implement ThemeData; otherwise, constructing the
     * adapter throws ClassCastException.
     */
    private val theme = ReaderApplication.applicationContext as ThemeData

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
        val holder: UserListHolder
        var convertViews = convertView
        if (convertViews == null) {
            convertViews = View.inflate(context, R.layout.item_pay_user_list, null)
            holder = UserListHolder(convertViews)
            convertViews.tag = holder
        } else {
            holder = convertViews.tag as UserListHolder
        }

        list?.let {
            holder.nameText.text = "" + it[position].nickName
            // At most the first ten characters of payTime (the date) are kept; a missing time shows
            // nothing.
            holder.timeText.text = (it[position].payTime ?: "").take(10)
            // When theme.isWiFi is false, the avatar is the local default icon and no image is
            // requested. Otherwise Glide loads faceUrl with DiskCacheStrategy.ALL.
            if (!theme.isWiFi) {
                holder.avatarImage.setImageDrawable(context.resources.getDrawable(R.drawable.sub_normal_icon11))
            } else {
                Glide.with(context).load(it[position].faceUrl).centerCrop().placeholder(R.drawable.sub_normal_icon11).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.avatarImage)
            }
            // The gray treatment is applied to the avatar ImageView whichever branch ran above.
            if (theme.themeGray == 1) {
                ImageGrayUtils.applyGray(holder.avatarImage)
            }
        }

        return convertViews
    }
}
