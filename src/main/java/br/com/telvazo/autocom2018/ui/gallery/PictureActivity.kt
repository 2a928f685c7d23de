/*
 * Shows one picture whose URL arrives in the EXTRA_PICTURE intent extra, and closes itself when
 * pictureDetailBtn is tapped. The image loads in two steps. First, the loadImage extension
 * downloads the URL into a File through a SimpleTarget. Then the callback loads that File into the
 * same view with a placeholder and fit-center scaling.
 */
package br.com.telvazo.autocom2018.ui.gallery

import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.app.AppCompatActivity

import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.boticarioconsultor.utils.extensions.loadImage

import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

import kotlinx.android.synthetic.main.activity_picture.*

import java.io.File

class PictureActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_picture)
        setListener()
        // The button is wired before the download starts, so the screen can be closed while the
        // picture is still loading.
        loadImage(intent.getStringExtra(Constants.EXTRA_PICTURE))
    }

    private fun setListener() {
        pictureDetailBtn.setOnClickListener { finish() }
    }

    private fun loadImage(url: String) {
        pictureDetailIv.loadImage(url, simpleTarget = object : SimpleTarget<File>() {
            override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                // Once downloaded, show the file fitted to the view with a placeholder
                val optionsToApply = RequestOptions().placeholder(ContextCompat.getDrawable(this@PictureActivity, R.drawable.placeholder_photo)).fitCenter()
                pictureDetailIv.loadImage(
                        resource,
                        optionsToApply
                )
            }
        })
    }
}
