/*
 * Screen where the user writes a question for one event and sends it from a toolbar action.
 * onCreate reads the event id from the launching intent and hands it to the presenter. A menu
 * click goes to the presenter, which calls back sendQuestion to read the text field, then shows
 * either a toast and closes, or an error. onDestroy detaches the presenter, so results arriving
 * later no longer reach this screen.
 */
package br.com.telvazo.autocom2018.ui.sendquestion

import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.widget.EditText
import android.widget.Toast

import br.com.telvazo.autocom2018.Constants
import br.com.telvazo.autocom2018.R
import br.com.telvazo.autocom2018.ui.base.BaseActivity
import br.com.telvazo.boticarioconsultor.utils.extensions.str

import org.jetbrains.anko.toast

class SendQuestionActivity: BaseActivity(), SendQuestionContract.View {

    /**
     * Send action, set when the options menu is inflated and enabled only while the question field
     * holds at least one character.
     */
    private lateinit var mMenuBtn : MenuItem
    private lateinit var mPresenter: SendQuestionContract.Presenter


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_send_question)
        setToolbar(str(R.string.send_question_title), true)
        setPresenter()
        setListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter.detachView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_question, menu)

        mMenuBtn = menu.findItem(R.id.action_send_question)

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId){
            R.id.action_send_question -> mPresenter.onSendClicked()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun setPresenter() {
        // The id is stored under this key by createSendQuestionActivityIntent.
        val eventId = intent.getStringExtra(Constants.EXTRA_EVENT)
        mPresenter = SendQuestionPresenter(eventId)
        mPresenter.attachView(this)
    }

    private fun setListener(){
        findViewById<EditText>(R.id.sendQuestionEt).addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
                // Any text enables sending, even text that is only spaces, and an empty field
                // disables it.
                mMenuBtn.isEnabled = s.toString().isNotEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
    }

    override fun onQuestionSent() {
        toast(str(R.string.send_question_succeeded))
        finish()
    }

    override fun displayError(msg: String?) {
        // Falls back to a generic label when the error carries no message.
        Toast.makeText(this, msg ?: str(R.string.placeholder_error_label), Toast.LENGTH_LONG).show()
    }

    override fun displayLoading(loading: Boolean) {
        findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isRefreshing = loading
        findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isEnabled = loading
    }

    /**
     * The presenter calls this after a menu click, and the field's text is passed on exactly as
     * typed, without trimming.
     */
    override fun sendQuestion() {
        mPresenter.sendQuestion(findViewById<EditText>(R.id.sendQuestionEt).text.toString())
    }
}
