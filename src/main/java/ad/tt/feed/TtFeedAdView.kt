/*
 * Renders a feed ad whose SDK object is carried in adData.tag into an inflated layout. render()
 * gathers the layout's views into a ViewHolder and passes them to bindAdView. bindAdView registers
 * the click areas and sets the close action, title, icon and call-to-action button. render() then
 * shows and fills the single-image, group-image or video area chosen by the ad's image mode.
 * Impressions, creative clicks and closes go to the inherited listener. Any exception during
 * rendering is printed and swallowed, so the view keeps whatever parts were already built.
 */
package ad.tt.feed

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import cm.tt.cmmediationchina.R

import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd

import ad.holder.AdHolder
import ad.stats.AdViewUtil
import app.compat.ViewHelper

import com.bumptech.glide.Glide

import java.util.ArrayList

/**
 * 穿山甲原生信息流广告 View
 */
class TtFeedAdView(
    context: Context,
    holder: AdHolder,
    bundle: Bundle?
) : AdNativeView(context, holder, bundle) {

    override fun render() {
        // When the tag holds no feed ad, nothing is inflated and the view stays empty.
        val feedAd = adData.tag as? TTFeedAd
        if (feedAd == null) return

        try {
            // 获取布局并绑定广告数据
            val adView = inflate(context, getLayoutId(), this)
            // findViewById yields null for an id the layout lacks, and the holder keeps that null;
            // later steps mostly skip null views through safe calls.
            val holder = ViewHolder().apply {
                mainContainer = adView.findViewById(R.id.fl_main)
                mainImage = adView.findViewById(R.id.iv_main)
                videoContainer = adView.findViewById(R.id.fl_video)
                groupLayout = adView.findViewById(R.id.ll_group)
                groupImage0 = adView.findViewById(R.id.iv_group_0)
                groupImage1 = adView.findViewById(R.id.iv_group_1)
                groupImage2 = adView.findViewById(R.id.iv_group_2)
                iconImage = adView.findViewById(R.id.iv_ad_icon)
                dislikeImage = adView.findViewById(R.id.iv_ad_dislike)
                titleText = adView.findViewById(R.id.tv_ad_title)
                creativeButton = adView.findViewById(R.id.bt_creative)
            }

            // 绑定广告视图至布局
            bindAdView(adView, holder, feedAd)

            // 按图片样式初始化布局
            when (feedAd.imageMode) {
                // 小图
                2 -> {
                    // Only the first image is used; an empty list or an invalid first entry leaves
                    // the view shown but without a picture.
                    holder.mainImage?.let { ViewHelper.show(it) }
                    feedAd.imageList?.run {
                        if (isNotEmpty()) {
                            val img = this[0]
                            if (img != null && img.isValid) {
                                // A null mainImage makes this non-null assertion throw, which the
                                // catch below turns into a printed stack trace.
                                Glide.with(context)
                                    .load(img.imageUrl)
                                    .into(holder.mainImage!!)
                            }
                        }
                    }
                }

                // 大图
                3 -> {
                    holder.mainImage?.let { ViewHelper.show(it) }
                    feedAd.imageList?.run {
                        if (isNotEmpty()) {
                            val img = this[0]
                            if (img != null && img.isValid) {
                                Glide.with(context)
                                    .load(img.imageUrl)
                                    .into(holder.mainImage!!)
                            }
                        }
                    }
                }

                // 组图
                4 -> {
                    holder.groupLayout?.let { ViewHelper.show(it) }
                    feedAd.imageList?.run {
                        // With fewer than three images the group layout is shown but left
                        // unfilled; with more than three, only the first three are loaded.
                        if (size >= 3) {
                            val img0 = this[0]
                            val img1 = this[1]
                            val img2 = this[2]
                            if (img0 != null && img0.isValid) {
                                Glide.with(context)
                                    .load(img0.imageUrl)
                                    .into(holder.groupImage0!!)
                            }
                            if (img1 != null && img1.isValid) {
                                Glide.with(context)
                                    .load(img1.imageUrl)
                                    .into(holder.groupImage1!!)
                            }
                            if (img2 != null && img2.isValid) {
                                Glide.with(context)
                                    .load(img2.imageUrl)
                                    .into(holder.groupImage2!!)
                            }
                        }
                    }
                }

                // 视频
                5,
                15 -> {
                    holder.videoContainer?.let { ViewHelper.show(it) }
                    if (holder.videoContainer != null) {
                        // The SDK supplies its own video view, which replaces any earlier children
                        // so the container holds just this one; a null adView leaves the container
                        // shown but empty.
                        val adContainer = feedAd.adView
                        if (adContainer != null) {
                            holder.videoContainer!!.removeAllViews()
                            holder.videoContainer!!.addView(adContainer)
                        }
                    }
                }

                // 竖图
                16 -> {
                    holder.mainImage?.let { ViewHelper.show(it) }
                    feedAd.imageList?.run {
                        if (isNotEmpty()) {
                            val img0 = this[0]
                            if (img0 != null && img0.isValid) {
                                Glide.with(context)
                                    .load(img0.imageUrl)
                                    .into(holder.mainImage!!)
                            }
                        }
                    }
                }

                else -> Unit
            }
        } catch (e: Exception) {
            // Failures are only printed; the listener is not told that rendering stopped.
            e.printStackTrace()
        }
    }

    private fun onCloseClick(v: View) {
        // The view is detached from its parent before the listener hears of the close.
        AdViewUtil.removeFromParent(this)
        listener?.onAdClose()
    }

    fun bindAdView(adView: View, holder: ViewHolder, ad: TTFeedAd) {
        // The whole ad view is the ordinary click area and the creative button is the
        // call-to-action area; the creative list may hold null when the layout has no button.
        val clickList = ArrayList<View>().apply { add(adView) }
        val creativeList = ArrayList<View?>().apply { add(holder.creativeButton) }

        ad.registerViewForInteraction(
            adView as ViewGroup,
            clickList,
            creativeList,
            object : TTNativeAd.AdInteractionListener {

                // Keeps the listener to one impression per registration even if the SDK reports
                // the show more than once.
                private var impressionRecorded = false

                // Plain clicks on the ad area are not forwarded; only creative clicks reach the
                // listener.
                override fun onAdClicked(
                    view: View,
                    ad: TTNativeAd
                ) = Unit

                override fun onAdCreativeClick(
                    view: View,
                    ad: TTNativeAd
                ) {
                    // 广告被点击
                    listener?.onAdClicked()
                }

                override fun onAdShow(ad: TTNativeAd) {
                    if (impressionRecorded) {
                        return
                    }
                    // 广告展示上报
                    listener?.onAdImpression()
                    impressionRecorded = true
                }
            }
        )

        // 关闭按钮监听
        holder.dislikeImage?.setOnClickListener { onCloseClick(it) }

        // 融合统一LOGO
        holder.logoImage?.setImageBitmap(ad.adLogo)

        // 标题在所有类型广告中都会展示
        holder.titleText?.text = ad.title

        // 填充广告Icon
        val adIcon = ad.icon
        // The icon is loaded only when the SDK gives a valid image and the layout has an icon
        // view; otherwise the icon view keeps its layout default.
        if (adIcon != null && adIcon.isValid && holder.iconImage != null) {
            Glide.with(context)
                .load(adIcon.imageUrl)
                .into(holder.iconImage!!)
        }

        // 动态设置交互控件
        val btnCreative = holder.creativeButton
        // Types 2, 3 and 5 show the button with a fixed label, and any unlisted type hides it.
        // Type 4 leaves visibility as the layout set it and lets download callbacks write the
        // label.
        when (ad.interactionType) {
            // 浏览器 / 落地页交互
            2, 3 -> {
                btnCreative?.visibility = View.VISIBLE
                btnCreative?.text = "查看详情"
            }

            // 拨打电话
            5 -> {
                btnCreative?.visibility = View.VISIBLE
                btnCreative?.text = "立即拨打"
            }

            // 下载类广告
            4 -> {
                val hostContext = context
                // The SDK receives an Activity for the download only when this view's context is
                // one; otherwise the call is skipped.
                if (hostContext is Activity) {
                    ad.setActivityForDownloadApp(hostContext)
                }
                setupDownloadButton(btnCreative, holder, ad)
            }

            else -> btnCreative?.visibility = View.GONE
        }
    }

    /**
     * Labels for download progress and state come from DownloadProgressListener writing to
     * creativeButton, so a null button means those callbacks change nothing.
     */
    fun setupDownloadButton(
        creativeButton: Button?,
        holder: ViewHolder,
        ad: TTFeedAd
    ) {
        // 下载类广告样式
        ad.setDownloadListener(DownloadProgressListener(creativeButton))
    }

    /**
     * Holds the views found in the layout. A field stays null when render() never assigns it or
     * its id is missing.
     */
    class ViewHolder {
        var mainContainer: ViewGroup? = null
        var mainImage: ImageView? = null
        var videoContainer: FrameLayout? = null
        var groupLayout: ViewGroup? = null
        var groupImage0: ImageView? = null
        var groupImage1: ImageView? = null
        var groupImage2: ImageView? = null
        var iconImage: ImageView? = null
        var dislikeImage: ImageView? = null
        var creativeButton: Button? = null
        var titleText: TextView? = null
        var logoImage: ImageView? = null
    }

    override fun getDefaultLayoutId(): Int = R.layout.layout_tt_native

    override fun getPlatformName(): String = "tt"
}
