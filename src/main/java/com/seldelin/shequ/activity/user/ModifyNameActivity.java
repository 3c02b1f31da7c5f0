/*
 * Screen for changing the user's name. onRefresh checks the text against a pattern of letters and
 * Chinese characters and sends it to the user service. On success it updates the cached current
 * user, returns RESULT_OK and finishes.
 */
package com.seldelin.shequ.activity.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.UserApi;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.model.User;

import java.util.regex.Pattern;

/**
 * 修改姓名界面
 */
public class ModifyNameActivity extends BaseActivity {

    EditText nameInput;

    private CustomToolBar toolBar;
    private UserApi userService;

    /**
     * 验证用户名
     */
    private boolean validateName(String name) {
        if (!Pattern.matches("^[A-Za-z\\u4e00-\\u9fa5]+$", name)) {
            PromptUtils.showPrompt(this, "名称只能包含中文、字母");
            return false;
        }
        return true;
    }


    /**
     * Validates the name and submits it to updateUserInformation together with two empty strings. Invalid
     * input shows a prompt and sends nothing.
     */
    @Override
    public void onRefresh() {
        String name = nameInput.getText().toString();
        if (!validateName(name)){
            return;
        }
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍后");
        progressDialog.show();
        userService.updateUserInformation(this, name,"", "", new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                progressDialog.dismiss();
                Toast.makeText(ModifyNameActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                // The cached current user is updated in memory, so screens that read
                // getCurrentUser see the new name without fetching it again.
                User user = ServiceFactory.getUserService().getCurrentUser();
                user.setName(nameInput.getText().toString());
                // The result is set before finish so the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        }, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_name);
        userService = ServiceFactory.getUserService();
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        nameInput = (EditText) findViewById(R.id.new_user_nickname);
    }
}
