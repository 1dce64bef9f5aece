/*
 * Builds ECPM payloads for a loading screen and answers ad-readiness queries. fetchEcpmJson
 * serializes the ad fields with Gson and sends them, with the current user's id and token, through
 * ApiClient.sendEcpm. The returned string is kept in ecpmResult. sendPending hands that result and
 * sourceTag to EcpmRequester, so call updateEcpm first to pair a fresh result with its source.
 */
package com.renrilin.stepward.module.dialog.newUser.redpacket

import com.renrilin.stepward.module.main.bean.EcpmBean
import com.blizzard.tool.base.viewmodel.AbstractViewModel
import com.google.gson.GsonBuilder

import unnamed.AccountManager
import unnamed.ApiClient
import unnamed.AdConfig
import unnamed.AdInfo2
import unnamed.AppContext
import unnamed.ContextHelper
import unnamed.EcpmRequester
import unnamed.NetworkChecker
import unnamed.ReportUtil
import unnamed.StringResolver

class LoadingViewModel: AbstractViewModel() {
    private val ecpmRequester: EcpmRequester = EcpmRequester()
    /**
     * Computed during construction, so sendEcpm is already called once with empty ad fields before
     * any update.
     */
    var ecpmResult: String = fetchEcpmJson("", "", "", StringResolver.resolve(""))
        private set

    private var sourceTag = ""

    fun sendPending() {
        ecpmRequester.request(ecpmResult, sourceTag)
    }

    fun getRetryLimit(): Int {
        // The retry limit is 10 when AdConfig reports extended retry, otherwise 5.
        return if (AdConfig.isExtendedRetry()) 10 else 5
    }

    var isRewardGranted = false

    fun hasCachedAd(): Boolean {
        return AdConfig.isRewardReady() || AdConfig.isCachedReady()
    }

    fun reportEvent(tag:String) {
        ReportUtil.report(tag)
    }

    fun updateEcpm(adInfo: AdInfo2?, source: String) {
        sourceTag = source
        // A null adInfo falls back to the same empty-field payload as the initial value, but
        // sourceTag is still replaced.
        ecpmResult  = adInfo?.let {
            fetchEcpmJson(
                it.adId,
                it.sourceId,
                it.snowflakeId,
                it.ecpm.toString()
            )
        } ?: fetchEcpmJson("", "", "", StringResolver.resolve(""))
    }

    fun fetchEcpmJson(adId: String,sourceId: String,snowRequestId: String,ecpm: String): String {
        val ecpmBean = EcpmBean()
        ecpmBean.adId = adId
        ecpmBean.sourceId = sourceId
        ecpmBean.snowflakeId = snowRequestId
        ecpmBean.ecpm = ecpm

        // A missing user yields the text "null" for both values
        val rawId =
            AccountManager.instance.userInfo?.userId.toString()
        val rawToken =
            AccountManager.instance.userInfo?.token.toString()
        val actParam = StringResolver.resolve("")

        // HTML escaping is off, so characters such as < and & stay literal in the JSON.
        val gson = GsonBuilder().disableHtmlEscaping().create()

        return ApiClient.instance.sendEcpm(gson.toJson(ecpmBean), actParam,rawId,rawToken)
    }

    fun isInterstitialReady(): Boolean {
        return AdConfig.isInterstitialLoaded() || AdConfig.isInterstitialCached()
    }

    fun isOffline(): Boolean {
        return !NetworkChecker.isConnected(ContextHelper.applicationContext(AppContext.context()))
    }

    companion object {
        @JvmField
        val LOG_TAG: String = StringResolver.resolve("")
        @JvmField
        val LOG_PREFIX: String = StringResolver.resolve("")
    }
}
