/*
 * Shows the color sets of one slot as a vertical list and reports picks over EventBus. The
 * argument constructor stores type, colors and dataIndex both in fields and in the argument
 * Bundle. initData reads them back from the Bundle, and initWidget then builds an AdapterDialog
 * over them. A tap posts a MessageEvent carrying dataIndex and the tapped position for subscribers
 * elsewhere.
 */
package com.callelin.app6.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.callelin.app6.R;
import com.callelin.app6.adapter.AdapterDialog;
import com.callelin.app6.base.BaseMVPFragment;
import com.callelin.app6.colorManager.ModelColor;
import com.callelin.app6.common.MessageEvent;
import com.callelin.app6.presenter.PickColorPresenter;
import com.callelin.app6.presenter.contract.PickColorContract;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ColorPickFragment extends BaseMVPFragment<PickColorContract.Presenter> implements PickColorContract.View{

    @BindView(R.id.rc_pick_color)
    public RecyclerView rc_color_pick;

    private List<ModelColor> colors;
    private AdapterDialog adapterDialog;
    private int dataIndex;
    private String type;

    public ColorPickFragment() {
    }

    /**
     * The arguments are kept in a Bundle too, so a fragment the system recreates gets them back.
     */
    public ColorPickFragment(String type,List<ModelColor> colors, int dataIndex) {
        this.colors=colors;
        this.dataIndex=dataIndex;
        this.type=type;
        Bundle args = new Bundle();
        args.putString("type", type);
        // Copied into an ArrayList because putSerializable needs a Serializable object, which a
        // plain List is not guaranteed to be; ModelColor itself is Serializable.
        args.putSerializable("colors", new ArrayList<>(colors));
        args.putInt("dataIndex", dataIndex);
        setArguments(args);
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_color_pick;
    }

    @Override
    protected PickColorContract.Presenter bindPresenter() {
        return new PickColorPresenter();
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The Bundle values replace the fields, so both the constructor path and a
        // system-recreated fragment end up with the same data.
        type = getArguments().getString("type");
        colors = (List<ModelColor>) getArguments().getSerializable("colors");
        dataIndex = getArguments().getInt("dataIndex");
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // The application context, rather than the activity, is passed here and to the adapter.
        rc_color_pick.setLayoutManager(new LinearLayoutManager(getContext().getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        setAdapter();
    }

    private void setAdapter(){
        adapterDialog = new AdapterDialog(getContext().getApplicationContext(),type, colors,dataIndex,  new AdapterDialog.ClickInterface() {
            @Override
            public void recItemClick(View view, int position) {
                // indexAry is dataIndex, the slot this fragment serves, and index is the tapped
                // row, which matches the (indexAry, index) order of MessageEvent's constructor.
                EventBus.getDefault().post(new MessageEvent(dataIndex, position));
            }
        });
        rc_color_pick.setAdapter(adapterDialog);
        adapterDialog.notifyDataSetChanged();
    }



}
