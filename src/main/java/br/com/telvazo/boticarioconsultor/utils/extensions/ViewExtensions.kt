package br.com.telvazo.boticarioconsultor.utils.extensions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Handler
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v7.content.res.AppCompatResources
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView

import br.com.telvazo.autocom2018.R

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget

import java.io.File

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/** Pixels para densidade */
fun pxToDp(px: Int): Float {
    // Divides by the screen's dpi over 160, using the system display rather than a Context. At 320
    // dpi the factor is 2, so 100 px gives 50 dp.
    return px / (Resources.getSystem().displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
}

/** Densidade para Pixels */
fun dpToPx(dp: Float): Int {
    // Rounds to the nearest pixel. At density 2.0, 1.5 dp gives 3 px, and 0.2 dp gives 0 px.
    return Math.round(dp * Resources.getSystem().displayMetrics.density)
}

/** Conversão de valor em DP para Float. */
fun Context.dpToFloat(dps: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dps, resources.displayMetrics)

/** Conversão de valor em SP para Float. */
fun Context.spToFloat(sps: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sps, resources.displayMetrics)

/** Aplica visibilidade a View */
fun View.setVisible(visible: Boolean, useInvisible: Boolean = false) {
    // useInvisible only matters when visible is false. INVISIBLE keeps the view's layout space,
    // while GONE removes it.
    visibility = if (visible) View.VISIBLE else (if (useInvisible) View.INVISIBLE else View.GONE)
}

/** Seta imagem de Usuário.
 * @param url - String com URL da imagem
 * @return retorna boolean de sucesso na operação
 */
fun ImageView.loadUserImage(url: String?, options: RequestOptions? = null): Boolean {
    return try {
        // The placeholder and crop chain only builds the default. Options passed by the caller are
        // used as they are, with no placeholder added.
        val defaultOptions = options ?: RequestOptions()
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.placeholder_user))
                .circleCrop()
        // loadImage catches its own exceptions and its result is not checked, so this returns
        // false only when building the default options throws.
        loadImage(url, defaultOptions)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/** Seta imagem de Usuário.
 * @param file - Arquivo da imagem
 * @return retorna boolean de sucesso na operação
 */
fun ImageView.loadUserImage(file: File, options: RequestOptions? = null): Boolean {
    return try {
        // Caller options replace the placeholder and the rounded corners. The margin argument of 0
        // means the corners are drawn at the view's edge.
        val defaultOptions = options ?: RequestOptions()
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.placeholder_user))
                .optionalTransform(RoundedCornersTransformation(
                        context.resources.getDimensionPixelSize(R.dimen.user_placeholder_radius), 0))
        loadImage(file, defaultOptions)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/** Seta imagem no ImageView.
 * @param url - String com URL da imagem.
 * @param options - Opções de carregamento.
 * @param simpleTarget - É possível fornecer um target simples caso você queira o objeto na
 * completude do carregamento da imagem.
 * @return retorna boolean de sucesso na operação
 */
fun ImageView.loadImage(
        url: String?,
        options: RequestOptions? = null,
        simpleTarget: SimpleTarget<File>? = null
): Boolean {
    // Glide loads asynchronously. So true means the request was started, not that the image
    // arrived.
    return try {
        val defaultOptions = options ?: RequestOptions()
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.placeholder_photo))
                .centerCrop()

        // When there is a target, the image is downloaded to a cached File and handed to
        // simpleTarget. This view is not updated.
        if (simpleTarget == null) {
            Glide.with(context)
                    .load(url)
                    .apply(defaultOptions)
                    .into(this)
        } else {
            Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .apply(defaultOptions)
                    .into(simpleTarget)
        }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/** Seta imagem no ImageView.
 * @param url - String com URL da imagem.
 * @param options - Opções de carregamento.
 * @return retorna boolean de sucesso na operação
 */
fun ImageView.loadImage(
        url: String,
        options: RequestOptions? = null
): Boolean {
    // A call with a non-null String and at most two arguments resolves to this overload instead of
    // the nullable one.
    return try {
        val defaultOptions = options ?: RequestOptions()
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.placeholder_photo))
                .centerCrop()
        Glide.with(context)
                .load(url)
                .apply(defaultOptions)
                .into(this)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/** Seta imagem no ImageView.
 * @param file - Arquivo da imagem a ser setada
 * @param options - Opções de carregamento.
 * @return retorna boolean de sucesso na operação
 */
fun ImageView.loadImage(
        file: File,
        options: RequestOptions? = null
): Boolean {
    return try {
        val defaultOptions = options ?: RequestOptions()
                .placeholder(AppCompatResources.getDrawable(context, R.drawable.placeholder_photo))
                .centerCrop()
        Glide.with(context)
                .load(file)
                .apply(defaultOptions)
                .into(this)
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }
}

/** Configurações básicas de inicialização para o RecyclerView.
 * @param adapter - Adaptador de conteúdo para a camada a lista.
 * @param layoutManager - Configuração de layout da lista.
 * @param decoration - Decoração em relação a area de conteúdo do layout.
 * @param hasFixedSize - Se verdadeiro, o tamanho do RecyclerView não é afetado por alterações
 * no conteúdo.
 */
fun RecyclerView.setup(
        adapter: RecyclerView.Adapter<in RecyclerView.ViewHolder>,
        layoutManager: RecyclerView.LayoutManager? = LinearLayoutManager(context),
        decoration: RecyclerView.ItemDecoration? = null,
        hasFixedSize: Boolean = true
) {
    setAdapter(adapter)
    setLayoutManager(layoutManager)
    setHasFixedSize(hasFixedSize)
    // Decorations are added, not replaced. Calling setup twice with a decoration stacks them.
    if (decoration != null) {
        addItemDecoration(decoration)
    }
}

/** Cria Snackbar com ação que pode ser executada.
 * @param coordinator - Referência ao coordinator layout para a criação do Snackbar.
 * @param message - Mensagem a ser exibida.
 * @param retryText - Texto da ação a ser realizada.
 * @param action - Função a ser realizada.
 * @param indefinite - true -> exibe indefinitamente no tempo
 */
fun snack(
        coordinator: CoordinatorLayout,
        message: String,
        retryText: String,
        action: (View) -> Unit,
        indefinite: Boolean = true
) {
    // With LENGTH_INDEFINITE the bar stays until it is dismissed or its action is tapped.
    Snackbar
            .make(coordinator, message, if (indefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
            .setAction(retryText) { action(it) }
            .show()
}

/** Cria Snackbar com ação que pode ser executada.
 * @param coordinator - Referência ao coordinator layout para a criação do Snackbar.
 * @param message - Mensagem a ser exibida.
 * @param indefinite - true -> exibe indefinitamente no tempo
 */
fun snack(
        coordinator: CoordinatorLayout,
        message: String,
        indefinite: Boolean
) {
    Snackbar
            .make(coordinator, message, if (indefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG)
            .show()
}

fun Activity.startActivitySlideTransition(intent: Intent, requestCode: Int? = null) {
    // The 1 ms delay pushes the start to a later message on this thread's looper.
    startActivityTransition(intent, R.anim.anim_close_scale, R.anim.slide_in_left, 1, requestCode)
}

fun Activity.startActivityFadeTransition(intent: Intent, requestCode: Int? = null) {
    startActivityTransition(intent, R.anim.anim_fade_out, R.anim.anim_fade_in, 1, requestCode)
}

/**
 * idAnimationIn is the enter animation and idAnimationOut the exit one. They are passed to
 * overridePendingTransition in the reverse of the order they appear here.
 */
fun Activity.startActivityTransition(intent: Intent, idAnimationOut: Int, idAnimationIn: Int, delay: Long, requestCode: Int? = null) {
    if (requestCode == null)
        // Handler() binds to the calling thread's Looper, so this must run on a thread that has
        // one, such as the main thread.
        Handler().postDelayed({
            startActivity(intent)
            // overridePendingTransition must follow startActivity directly, or the transition is
            // not applied.
            overridePendingTransition(idAnimationIn, idAnimationOut)
        }, delay)
    else
        Handler().postDelayed({
            startActivityForResult(intent, requestCode)
            overridePendingTransition(idAnimationIn, idAnimationOut)
        }, delay)
}

fun Activity.finishWithSlideTransition() {
    // The override must come right after finish() to affect the closing transition.
    finish()
    overridePendingTransition(R.anim.anim_open_scale, R.anim.slide_out_right)
}

fun Activity.finishWithFadeTransition() {
    finish()
    overridePendingTransition(R.anim.anim_fade_in, R.anim.anim_fade_out)
}

fun Activity.finishWithTransition(idAnimationOut: Int, idAnimationIn: Int, delay: Long) {
    Handler().postDelayed({
        finish()
        overridePendingTransition(idAnimationIn, idAnimationOut)
    }, delay)
}

/** Transforma a View através de uma animação definida pelo ID e tempo da mesma. */
fun View.translate(animId: Int, duration: Long? = null) {
    AnimationUtils.loadAnimation(context, animId).apply {
        // A null duration keeps the duration defined in the animation resource.
        if (duration != null)
            this.duration = duration
        startAnimation(this)
    }
}
