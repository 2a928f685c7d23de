/*
 * Screen that inflates the activity_development layout and sets its toolbar title through
 * BaseActivity.setToolbar; it holds no other state or logic.
 */
package br.com.telvazo.autocom2018.ui.development

import android.os.Bundle

import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.ui.base.BaseActivity

class DevelopmentActivity : BaseActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_development)
        setToolbar("O Desenvolvimento", true)
    }
}
