/*
 * Displays a wallpaper preview full screen, showing its name and loading the image from img into
 * the cover view through KplImageLoader.
 */
package com.zalsafen.aipiano.landscape.dialog

import android.content.Context
import android.os.Bundle
import com.zalsafen.aipiano.module.dialog.base.FullScreenBindingDialog
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.DialogPreviewWallpaperBinding
import com.zalsafen.aipiano.utils.click
import com.lanvavel.util.image.KplImageLoader

class DialogPreviewWallpaper(context: Context, val name: String, val img: String) :
    FullScreenBindingDialog<DialogPreviewWallpaperBinding>(context, R.style.room_guide_dialog) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_preview_wallpaper
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back and outside touches close it, and the root click below also dismisses, so tapping
        // anywhere on the preview closes it.
        setCancelable(true)
        binding.root.click {
            dismiss()
        }
        binding.tvName.text = name
        KplImageLoader.getInstance().load(img).into(binding.ivCover)
    }
}
