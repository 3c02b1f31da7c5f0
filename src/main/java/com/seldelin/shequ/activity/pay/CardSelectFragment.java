/*
 * Slides in a list of the current user's cards so one can be chosen to pay the amount given to
 * newInstance. The preselected card and amount travel through the fragment arguments and land in
 * the package-visible selectedCard and money fields. CardListAdapter reads those fields when
 * binding rows and writes selectedCard when a card is clicked.
 */
package com.seldelin.shequ.activity.pay;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.seldelin.chinabank.R;
import com.seldelin.shequ.account.BaseFragment;
import com.seldelin.shequ.cart.ServiceFactory;
import com.seldelin.shequ.model.HeXinCard;
import com.seldelin.shequ.model.User;

public class CardSelectFragment extends BaseFragment {
    HeXinCard selectedCard;
    float money;
    private RecyclerView cardList;
    private CardListAdapter cardAdapter;
    private HeXinPayActivity activity;
    private ImageView closeButton;


    /**
     * The argument keys used here must match the ones read back in onCreate.
     */
    public static CardSelectFragment newInstance(HeXinCard card, float money) {
        CardSelectFragment fragment = new CardSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable("param1", card);
        args.putFloat("param2", money);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_btn:
                getActivity().onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            selectedCard = (HeXinCard) getArguments().getSerializable("param1");
            money = getArguments().getFloat("param2");
        }
    }

    @Override
    public Animator onCreateAnimator(int transit, boolean enter, int nextAnim) {
        // contentWidth is kept current by the activity's layout listener. Entering slides from the
        // right edge to x 0, and leaving slides back out to the right, each over 500 ms.
        int width = activity.contentWidth;

        Animator animator;
        if (enter) {
            animator = ObjectAnimator.ofFloat(this,"x", width,0)
                    .setDuration(500);
        } else {
            animator = ObjectAnimator.ofFloat(this,"x", 0,width)
                    .setDuration(500);
        }
        return animator;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hexin_pay_select_card, container, false);
        closeButton = (ImageView) view.findViewById(R.id.close_btn);
        cardList = (RecyclerView) view.findViewById(R.id.card_list);
        closeButton.setOnClickListener(this);
        cardList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The cast means this fragment only works when hosted by HeXinPayActivity.
        activity = (HeXinPayActivity)getActivity();
        cardAdapter = new CardListAdapter(this, activity);
        cardList.setAdapter(cardAdapter);
        return view;
    }

    public CardSelectFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        User user = ServiceFactory.getUserService().getCurrentUser();
        // Cards are loaded only for an online user with at least one card; otherwise the list
        // stays empty.
        if (user.isOnline()) {
            if (user.getCards() != null && !user.getCards().isEmpty()) {
                cardAdapter.setCards(user.getCards());
            }
        }
    }
}
