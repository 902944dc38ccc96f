/*
 * Test screen that drives the shared mediation manager for a single placement key: one button
 * requests an ad for it and the other shows it inside the flTest container.
 */
package com.alvaza.app.main

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.network.NetworkRequests
import com.torrarex.cutedog.money.databinding.ActivityTestAdBinding

class TestAdActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTestAdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val key = "view_ad_alert_in"

        binding.btRequest.setOnClickListener {
            NetworkRequests.mediationManager.requestAd(key, "impression")
        }

        binding.btShow.setOnClickListener {
            NetworkRequests.mediationManager.showViewAd(key, binding.flTest)
        }
    }
}
