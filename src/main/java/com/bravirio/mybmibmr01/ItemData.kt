/*
 * Holds one immutable record: a view type, an image number, and title, label and value text for
 * four categories.
 */
package com.bravirio.mybmibmr01

/**
 * As a data class, equality and copy cover all fourteen fields.
 */
data class ItemData(
    val viewType: Int,
    val image: Int,
    val txtThinTitle: String,
    val txtHealthyTitle: String,
    val txtFatTitle: String,
    val txtObeseTitle: String,
    val txtThinLabel: String,
    val txtThinValue: String,
    val txtHealthyLabel: String,
    val txtHealthyValue: String,
    val txtFatLabel: String,
    val txtFatValue: String,
    val txtObeseLabel: String,
    val txtObeseValue: String
)
