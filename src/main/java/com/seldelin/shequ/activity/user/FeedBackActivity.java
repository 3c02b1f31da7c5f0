/*
 * Feedback screen. The user types text and submits it, and below the input a list shows earlier
 * feedback, loaded 20 items per page. A single page field is shared by pull-to-refresh,
 * scroll-to-end and the reload that follows a submission. loadFeedbackPage sends the current page
 * and then reads that field again when the response arrives to decide whether to replace or
 * append. A successful submit clears the input and shows a thank-you dialog, and its OK button
 * reloads from page 1.
 */
package com.seldelin.shequ.activity.user;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.activity.BaseActivity;
import com.seldelin.shequ.activity.ResponseCallback;
import com.seldelin.shequ.activity.user.adapter.FeedBackAdapter;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.api.UserApi;
import com.seldelin.shequ.common.utils.PromptUtils;
import com.seldelin.shequ.common.widght.CustomRecyclerView;
import com.seldelin.shequ.common.widght.CustomToolBar;
import com.seldelin.shequ.common.widght.RecyclerAttachListener;
import com.seldelin.shequ.model.FeedBack;

import java.util.List;

/**
 * 用户意见反馈
 */
public class FeedBackActivity extends BaseActivity implements RecyclerAttachListener {

    private Button submitButton;
    private CustomToolBar toolBar;
    private UserApi feedbackService;
    EditText feedbackInput;
    CustomRecyclerView recyclerView;
    FeedBackAdapter feedbackAdapter;
    AlertDialog resultDialog;
    /**
     * This is the 1-based number of the next feedback page to request.
     */
    int page = 1;

    /**
     * 提交意见反馈
     */
    private void submitFeedback(String content) {
        // The loading dialog is dismissed only in the success callback.
        progressDialog = PromptUtils.createLoadingDialog(this, "请稍等");
        progressDialog.show();
        feedbackService.submitFeedback(this, content, new ResponseCallback() {
            @Override
            public void onResponse(Object response) {
                progressDialog.dismiss();
                // The input is cleared only after the server accepts the text, so a failed submit
                // keeps what the user typed.
                feedbackInput.setText("");
                resultDialog = new AlertDialog.Builder(FeedBackActivity.this).setTitle("提示").setMessage("尊敬的用户:\n非常感谢您的意见 , 我们将尽快处理!").setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Resets page to 1 and reloads, so the first page replaces the list.
                        page = 1;
                        loadFeedbackPage();
                        resultDialog.dismiss();
                    }
                }).create();
                resultDialog.show();
            }
        }, this);
    }

    final void loadFeedbackPage() {
        // The request uses page size 20. The callback checks the page field when the response
        // arrives, not the value that was sent. For example, if page moves from 1 to 2 before the
        // first response returns, that response is appended instead of replacing the list.
        ServiceFactory.getNearbyService().loadFeedbackPage(this, page, 20, new ResponseCallback<List<FeedBack>>() {
            @Override
            public void onResponse(List<FeedBack> response) {
                recyclerView.hideRefreshing();
                if (page == 1) {
                    // An empty first page only sets the empty message. The adapter keeps its
                    // previous data, because setData is not called in that case.
                    if (response != null && !response.isEmpty()) {
                        feedbackAdapter.setData(response);
                    } else recyclerView.setEmptyResult("没有意见数据");
                } else {
                    // Pages after the first are appended to the items already shown.
                    feedbackAdapter.addData(response);
                }
                feedbackAdapter.notifyDataSetChanged();
            }
        }, FeedBackActivity.this);
    }

    @Override
    public void onPullToRefresh(RecyclerView rv) {
        page = 1;
        loadFeedbackPage();
    }

    @Override
    public void onScrolledToEnd(RecyclerView rv) {
        // page is advanced before the request, so the response is appended as the next page.
        page++;
        loadFeedbackPage();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_view);

        feedbackService = ServiceFactory.getUserService();
        toolBar = (CustomToolBar) findViewById(R.id.top_bar);
        toolBar.setIToolBarClickListener(this);
        feedbackInput = (EditText) findViewById(R.id.feedbackInputEt);
        submitButton = (Button) findViewById(R.id.feedback_commitbn);
        recyclerView = (CustomRecyclerView) findViewById(R.id.recycler);
        // Follows the same paging rules as onPullToRefresh/onScrolledToEnd: a pull restarts at page 1,
        // the list end advances page and loads it.
        recyclerView.setListener(new RecyclerAttachListener() {
            @Override
            public void onPullToRefresh(RecyclerView rv) {
                page = 1;
                loadFeedbackPage();
            }

            @Override
            public void onScrolledToEnd(RecyclerView rv) {
                page++;
                loadFeedbackPage();
            }
        });
        feedbackAdapter = new FeedBackAdapter(FeedBackActivity.this);
        recyclerView.setAdapter(feedbackAdapter);
        // This first load runs after the adapter is attached, because the callback writes into
        // feedbackAdapter.
        loadFeedbackPage();
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so input made only of whitespace counts as empty and
                // shows the prompt instead of being sent.
                String feedbackContent = feedbackInput.getText().toString().trim();
                if ("".equals(feedbackContent)) {
                    PromptUtils.showPrompt(FeedBackActivity.this, "建议内容为空!");
                } else submitFeedback(feedbackContent);

            }
        });
    }
}
