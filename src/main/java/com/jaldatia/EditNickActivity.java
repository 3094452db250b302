/*
 * Edits the logged-in user's nickname. The field is prefilled from AppState.loggedInUser, and a
 * text watcher shows the clear button only while the field holds text. The "go" button, labelled
 * save, posts the user id and new nickname through HttpClientUtils.volleyPost. Its reply goes to
 * the EditNickHandler held in h.
 */
package com.jaldatia;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.state.AppState;

import inject.ViewInject;
import inject.ViewInjector;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.ralvivik.R;

import java.util.HashMap;
import java.util.Map;

public class EditNickActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(id = R.id.title)
    private TextView title;

    @ViewInject(id = R.id.go)
    Button go;

    @ViewInject(id = R.id.clearBtn)
    Button clearBtn;

    @ViewInject(id = R.id.home_as_up)
    private Button home_as_up;


  @ViewInject(id = R.id.saveBtn)
    private Button save;


    @ViewInject(id = R.id.edit_nick_name)
    EditText nickEt;

    Context ctx;
    private HttpClientUtils httpUtils;
    /**
     * Service address that saveNick posts to.
     */
    private final static String prefix = "http://www.coachapp.example:9002/app/UserService/";

    ProcessDialogUtil processDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_nick_name_layout);
        ctx = this;
        httpUtils = HttpClientUtils.getHttpUtils();
        // Must run before initView, which reads every injected view.
        ViewInjector.inject(this);
        processDialog = new ProcessDialogUtil(ctx);
        initView();
    }

    private void initView() {
        if ("".equals(nickEt.getText())) {
            go.setVisibility(View.GONE);
        } else {
            go.setVisibility(View.VISIBLE);
        }
        go.setText("保存");
        go.setOnClickListener(this);
        title.setVisibility(View.VISIBLE);
        title.setText("编辑用户昵称");
        home_as_up.setVisibility(View.VISIBLE);
        home_as_up.setOnClickListener(this);
        clearBtn.setOnClickListener(this);
        // Prefill happens only for a logged-in user with a non-empty nickname, and the clear
        // button is shown here by hand.
        if (AppState.loggedInUser != null && !"".equals(AppState.loggedInUser.getNickName())) {
            nickEt.setText(AppState.loggedInUser.getNickName());
            clearBtn.setVisibility(View.VISIBLE);
        }
        // The watcher is added after the prefill, so that setText does not trigger it; the line
        // above sets the clear button's first state.
        nickEt.addTextChangedListener(watch);
        Editable etable = nickEt.getText();
        // Moves the cursor to the end of any prefilled text.
        Selection.setSelection(etable, etable.length());
    }

    private TextWatcher watch = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text hides the clear button; any other text shows it.
            if ("".equals(nickEt.getText().toString())) {
                clearBtn.setVisibility(View.GONE);
            } else {
                clearBtn.setVisibility(View.VISIBLE);
            }
        }

    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clearBtn:
                // Setting empty text fires the watcher, which hides the clear button.
                nickEt.setText("");
                break;
            case R.id.home_as_up:
                finish();
                break;
            case R.id.go:
                saveNick();
                break;
            default:
                break;
        }
    }

    private void saveNick() {
        processDialog.showDialog("...");
        Map<String, String> p = new HashMap<String, String>();
        // AppState.loggedInUser must be non-null, since its id is read without a check.
        p.put("ID", AppState.loggedInUser.getmId());
        p.put("nickname", nickEt.getText().toString());
        String j = JsonUtils.jsonToStr(2, "13", p);
        // The body goes with the numeric tag 13000, the handler h and this activity's name as a
        // string tag.
        httpUtils.volleyPost(prefix, j, 13000, h, "EditNickActivity");
    }

    /**
     * As a field initializer, h exists before onCreate runs, so saveNick can always pass it.
     */
    private Handler h = new EditNickHandler(this);
}
