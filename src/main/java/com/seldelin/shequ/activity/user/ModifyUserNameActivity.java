package com.seldelin.shequ.activity.user;

import android.os.Bundle;
import android.widget.EditText;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.UserApi;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.User;

import java.util.regex.Pattern;

public class ModifyUserNameActivity extends BaseActivity {
    private CustomToolBar toolBar;
    private EditText nameInput;
    private UserApi userService;

    /**
     * Accepts 2 to 10 Chinese characters, letters, digits or underscores across the whole string. An
     * empty field fails and shows the prompt, so callers only need the returned flag.
     */
    private boolean isValidName(String name) {
        boolean isValid = true;
        String rule = "^[\\w\\u4e00-\\u9fa5]{2,10}$";
        if (!Pattern.matches(rule, name)) {
            PromptUtils.showPrompt(this, "名称只能包含2-10位中文、数字、字母、下划线");
            isValid = false;
        }
        return isValid;
    }

    @Override
    public void onRefresh() {
        final String newName = nameInput.getText().toString();
        if (isValidName(newName)) {
            progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
            progressDialog.show();
            userService.changeNickname(this,
                    newName,
                    new ResponseCallback() {
                        @Override
                        public void onResponse(Object o) {
                            progressDialog.dismiss();
                            // The cached current user takes the new name only after the server
                            // call succeeds, so a rejected name leaves the local copy unchanged.
                            ServiceFactory.getUserService().getCurrentUser().setName(newName);
                            PromptUtils.showPrompt(ModifyUserNameActivity.this, "修改成功");
                            // RESULT_OK is set only on this success path.
                            setResult(RESULT_OK);
                            finish();
                        }
                    },
                    this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_user_name);
        userService = ServiceFactory.getUserService();
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);

        nameInput = (EditText) findViewById(R.id.new_user_nickname);
        User user = ServiceFactory.getUserService().getCurrentUser();
        nameInput.setText(user.getByName());

    }

}
