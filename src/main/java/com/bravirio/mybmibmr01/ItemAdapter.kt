/*
 * Feeds a RecyclerView from a list of ItemData, where each item picks one of three row layouts
 * through its viewType field. getItemViewType reports that field, RecyclerView hands it to
 * onCreateViewHolder to inflate the matching layout and holder, and onBindViewHolder reads the
 * same field again to cast the holder and call its bind. All three holders are inner classes that
 * read the adapter's list by position at bind time, so editing or replacing list changes what the
 * next bind shows.
 */
package com.bravirio.mybmibmr01

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

/**
 * context is used only to get a LayoutInflater; list is public and mutable, and the adapter itself
 * never calls any notify method when it changes.
 */
class ItemAdapter(private val context: Context, var list: ArrayList<ItemData>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holder for rec_single_description rows: an image, four titles and four labels, with no value
     * fields.
     */
    private inner class SingleDescriptionViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val image: ImageView = itemView.findViewById(R.id.imageView)
        val titleHealthy: TextView = itemView.findViewById(R.id.txtHealthyTitle)
        val titleThin: TextView = itemView.findViewById(R.id.txtThinTitle)
        val titleFat: TextView = itemView.findViewById(R.id.txtFatTitle)
        val titleObese : TextView = itemView.findViewById(R.id.txtObeseTitle)
        val txtThinLabel : TextView = itemView.findViewById(R.id.txtThinLabel)
        val txtHealthyLabel : TextView = itemView.findViewById(R.id.txtHealthyLabel)
        val txtFatLabel : TextView = itemView.findViewById(R.id.txtFatLabel)
        val txtObeseLabel : TextView = itemView.findViewById(R.id.txtObeseLabel)

        /**
         * Looks the item up by position at bind time; image must be a drawable resource id, since
         * it goes straight to setImageResource.
         */
        fun bind(position: Int) {
            val singleItem = list[position]
            image.setImageResource(singleItem.image)
            titleFat.setText(singleItem.txtFatTitle)
            titleHealthy.setText(singleItem.txtHealthyTitle)
            titleThin.setText(singleItem.txtThinTitle)
            titleObese.setText(singleItem.txtObeseTitle)
            txtFatLabel.setText(singleItem.txtFatLabel)
            txtThinLabel.setText(singleItem.txtThinLabel)
            txtObeseLabel.setText(singleItem.txtObeseLabel)
            txtHealthyLabel.setText(singleItem.txtHealthyLabel)
        }
    }

    /**
     * Holder for rec_single_value rows: the same views as the description row plus four value
     * TextViews, each filled from the matching txt...Value field.
     */
    private inner class SingleValueViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val image: ImageView = itemView.findViewById(R.id.imageView)
        val titleHealthy: TextView = itemView.findViewById(R.id.txtHealthyTitle)
        val titleThin: TextView = itemView.findViewById(R.id.txtThinTitle)
        val titleFat: TextView = itemView.findViewById(R.id.txtFatTitle)
        val titleObese : TextView = itemView.findViewById(R.id.txtObeseTitle)
        val txtThinLabel : TextView = itemView.findViewById(R.id.txtThinLabel)
        val txtThinView : TextView = itemView.findViewById(R.id.txtThinView)
        val txtHealthyLabel : TextView = itemView.findViewById(R.id.txtHealthyLabel)
        val txtHealthyView : TextView = itemView.findViewById(R.id.txtHealthyView)
        val txtFatLabel : TextView = itemView.findViewById(R.id.txtFatLabel)
        val txtFatView : TextView = itemView.findViewById(R.id.txtFatView)
        val txtObeseLabel : TextView = itemView.findViewById(R.id.txtObeseLabel)
        val txtObeseView : TextView = itemView.findViewById(R.id.txtObeseView)

        fun bind(position: Int) {
            val singleItem = list[position]
            image.setImageResource(singleItem.image)
            titleFat.setText(singleItem.txtFatTitle)
            titleHealthy.setText(singleItem.txtHealthyTitle)
            titleThin.setText(singleItem.txtThinTitle)
            titleObese.setText(singleItem.txtObeseTitle)
            txtFatLabel.setText(singleItem.txtFatLabel)
            txtFatView.setText(singleItem.txtFatValue)
            txtThinLabel.setText(singleItem.txtThinLabel)
            txtThinView.setText(singleItem.txtThinValue)
            txtObeseLabel.setText(singleItem.txtObeseLabel)
            txtObeseView.setText(singleItem.txtObeseValue)
            txtHealthyLabel.setText(singleItem.txtHealthyLabel)
            txtHealthyView.setText(singleItem.txtHealthyValue)

        }
    }

    /**
     * Holder for rec_single_line rows: only the four titles, no image; the layout must still
     * contain all four title ids, or findViewById fails when the view is inflated.
     */
    private inner class SingleLineViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        val titleHealthy: TextView = itemView.findViewById(R.id.txtHealthyTitle)
        val titleThin: TextView = itemView.findViewById(R.id.txtThinTitle)
        val titleFat: TextView = itemView.findViewById(R.id.txtFatTitle)
        val titleObese : TextView = itemView.findViewById(R.id.txtObeseTitle)

        fun bind(position: Int) {
            val singleItem = list[position]
            titleFat.setText(singleItem.txtFatTitle)
            titleHealthy.setText(singleItem.txtHealthyTitle)
            titleThin.setText(singleItem.txtThinTitle)
            titleObese.setText(singleItem.txtObeseTitle)
        }
    }

    /**
     * viewType arrives from getItemViewType, e.g. 2 inflates rec_single_value into a
     * SingleValueViewHolder; attachToRoot is false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var viewHolder: RecyclerView.ViewHolder? = null
        when(viewType){
            SINGLE_LINE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.rec_single_line,
                    parent,false)
                viewHolder = SingleLineViewHolder(view)
            }

            SINGLE_VALUE -> {
                val view = LayoutInflater.from(context).inflate(R.layout.rec_single_value,
                    parent,false)
                viewHolder = SingleValueViewHolder(view)
            }
            SINGLE_DESCRIPTION -> {
                val view = LayoutInflater.from(context).inflate(R.layout.rec_single_description,
                    parent, false)
                viewHolder = SingleDescriptionViewHolder(view)
            }
        }
        // Any viewType other than the three constants leaves viewHolder null, so the !! throws
        // here.
        return viewHolder!!

    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * The casts hold only because RecyclerView gives back a holder created for the same viewType,
     * e.g. an item with viewType 3 gets a SingleDescriptionViewHolder; if an item's viewType
     * changes without a notify call, the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemData = list[position]
        when(itemData.viewType){
            SINGLE_LINE ->{
                (holder as SingleLineViewHolder).bind(position)
            }
            SINGLE_VALUE ->{
                (holder as SingleValueViewHolder).bind(position)
            }
            SINGLE_DESCRIPTION ->{
                (holder as SingleDescriptionViewHolder).bind(position)
            }
        }
    }

    /**
     * This value is both the key RecyclerView uses to pick recycled holders and the case chosen in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return list[position].viewType
    }

    /**
     * ItemData.viewType must hold one of these values; all three when blocks in the adapter match
     * on them.
     */
    companion object{
        const val SINGLE_LINE = 1
        const val SINGLE_VALUE = 2
        const val SINGLE_DESCRIPTION = 3
    }
}
