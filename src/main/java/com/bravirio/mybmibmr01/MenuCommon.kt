/*
 * Subclasses get menu_common inflated into their options menu. Picking privacy_policy starts
 * PagesActivity with "privacy.html" under the "page" extra and returns true, and every other item
 * goes to AppCompatActivity's handling.
 */
package com.bravirio.mybmibmr01

import android.content.Intent
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

/**
 * The options menu shared by the screens that extend it: its one item opens the privacy policy
 * from the app's assets in PagesActivity.
 */
open class MenuCommon : AppCompatActivity() {
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_common, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.privacy_policy) {
            val intent = Intent(this, PagesActivity::class.java)
            intent.putExtra("page", "privacy.html")
            startActivity(intent)
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
