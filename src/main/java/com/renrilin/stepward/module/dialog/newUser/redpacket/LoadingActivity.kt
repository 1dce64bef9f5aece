package com.renrilin.stepward.module.dialog.newUser.redpacket

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.renrilin.stepward.R
import unnamed.AdPlayer

/**
 * The new-user red packet's loading screen: loads the video ad for the extra "videoId" (its
 * reward and close handled for "openId"), shows it when there is one, else moves on.
 */
class LoadingActivity : AppCompatActivity() {
    lateinit var viewModel: LoadingViewModel
    var adInstance: AdPlayer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading)
        viewModel = ViewModelProvider(this)[LoadingViewModel::class.java]
        val openId = intent.getStringExtra("openId").orEmpty()
        val videoId = intent.getStringExtra("videoId").orEmpty()
        val cached = viewModel.hasCachedAd()
        adInstance = AdPlayer.load(videoId, OpenIdRewardMarker(openId, this), OpenIdCompletion(openId, this))
        viewModel.updateEcpm(adInstance?.info, videoId)
        if (cached) VideoIdShowOrNext(videoId, this)() else VideoIdCompletion(videoId, this)()
    }

    fun hasVideoAd(): Boolean = adInstance != null

    fun proceedToNext() {
        finish()
    }

    fun setRewardFlag(granted: Boolean) {
        viewModel.isRewardGranted = granted
    }
}
