/*
 * Builds the work screen as four grids of menu tiles, each a four-column RecyclerView fed from its
 * own list of MenuBean entries, and turns a tap on a tile into starting an activity or showing a
 * closed-feature message. onCreateView binds the views, then init fills the lists through
 * loadMenuData and wires one adapter and click listener per grid. The list order and the switch
 * positions in each listener must therefore be kept in step. The lists and adapters live on the
 * fragment, while the bound views are released in onDestroyView and bound again on the next
 * onCreateView.
 */
package com.example.achcoasystemad.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.achcoasystemad.Activity.Affairs.CarApplyActivity;
import com.example.achcoasystemad.Activity.Affairs.TicketApplyActivity;
import com.example.achcoasystemad.Activity.BBS.ZBbbsActivity;
import com.example.achcoasystemad.Activity.BBS.ZkroolsActivity;
import com.example.achcoasystemad.Activity.Base.ContactsActivity;
import com.example.achcoasystemad.Activity.Common.QuestionnaireActivity;
import com.example.achcoasystemad.Activity.Common.SalaryActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRAbsenceActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRScheduleActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaCQActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HRpaJBActivity;
import com.example.achcoasystemad.Activity.HRrenshi.HrErrandActivity;
import com.example.achcoasystemad.Activity.PCmaint.ElectricalSafetyActivity;
import com.example.achcoasystemad.Adapter.CommonDecoration;
import com.example.achcoasystemad.Adapter.RecyclerViewAdapter;
import com.example.achcoasystemad.Bean.MenuBean;
import com.example.achcoasystemad.R;
import com.example.achcoasystemad.Utils.F;
import com.example.achcoasystemad.Utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class WorkFragment extends BaseFragment {

    /**
     * Set in lazyLoad once the view is prepared, and cleared together with isPrepared in
     * onDestroyView so each new view starts as not yet loaded.
     */
    private boolean mHasLoadedOnce = false;
    private boolean isPrepared = false;//是否加载完成标志

    /**
     * There is one adapter per grid, and init builds each one again for every new view around the
     * matching listData list.
     */
    private RecyclerViewAdapter adapterRv1;
    private RecyclerViewAdapter adapterRv2;
    private RecyclerViewAdapter adapterRv3;
    private RecyclerViewAdapter adapterRv4;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.recyclerView1)
    RecyclerView recyclerView1;
    @BindView(R.id.recyclerView2)
    RecyclerView recyclerView2;
    @BindView(R.id.recyclerView3)
    RecyclerView recyclerView3;
    @BindView(R.id.recyclerView4)
    RecyclerView recyclerView4;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbarRightFrame)
    FrameLayout toolbarRightFrame;
    @BindView(R.id.toolbarTitle)
    TextView toolbarTitle;

    /**
     * These lists outlive the views because the fragment keeps them between onDestroyView and
     * onCreateView, so loadMenuData clears them before refilling to avoid adding tiles twice.
     */
    private List<MenuBean> listData1 = new ArrayList<>();
    private List<MenuBean> listData2 = new ArrayList<>();
    private List<MenuBean> listData3= new ArrayList<>();
    private List<MenuBean> listData4 = new ArrayList<>();
    Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without a parent, so container is not used here; the fragment
        // attaches the returned view itself.
        View view = View.inflate(getContext(), R.layout.fragment_work, null);
        // Binding must come before init, which reads recyclerView1 to recyclerView4, and the
        // Unbinder is kept so onDestroyView can release those fields.
        unbinder = ButterKnife.bind(this, view);
        init();
        // isPrepared is set before lazyLoad so its check sees a ready view and marks it loaded on
        // this first pass.
        isPrepared = true;
        lazyLoad();
        toolbarTitle.setText(R.string.toolbartitle_2);
        return view;
    }

    @Override
    protected void lazyLoad() {
        // Only the first call made while the view is prepared changes state; later calls, or calls
        // before onCreateView, do nothing.
        if (!mHasLoadedOnce && isPrepared) {
            mHasLoadedOnce = true;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields, and calling it a second time without a new bind throws
        // IllegalStateException.
        unbinder.unbind();
        mHasLoadedOnce = false;
        // Resetting both flags lets the next onCreateView take lazyLoad's first-load branch again.
        isPrepared = false;
    }

    ///////////////////////////以下RecyclerView////////////////////////

    private void init() {

        // The lists are filled before the adapters are created, so each adapter starts with its
        // full set of tiles.
        loadMenuData();
        // Four columns per row, which is why loadMenuData pads shorter lists with empty-title
        // entries to complete each row of four.
        recyclerView1.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView1.addItemDecoration(new CommonDecoration(getContext()));

        adapterRv1 = new RecyclerViewAdapter(getContext(), listData1);
        recyclerView1.setAdapter(adapterRv1);

        // Each grid has its own listener, so a position counts from 0 within that grid only, not
        // across all four grids.
        adapterRv1.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow listData1: positions 0 and 1 both open ZBbbsActivity and differ
                // only in the value written to F.bbsType before the start.
                switch (position){
                    case 0:
                        F.bbsType = "0";
                        Intent intent0 = new Intent(getContext(), ZBbbsActivity.class);
                        startActivity(intent0);
                        break;
                    case 1:
                        F.bbsType = "1";
                        Intent intent1 = new Intent(getContext(), ZBbbsActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getContext(), SalaryActivity.class);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getContext(), QuestionnaireActivity.class);
                        startActivity(intent3);
                        break;
                    case 4:
                        ToastUtil.show(getContext(), getString(R.string.message_close));
                        break;
                }
            }
        });

        recyclerView2.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView2.addItemDecoration(new CommonDecoration(getContext()));

        adapterRv2 = new RecyclerViewAdapter(getContext(), listData2);
        recyclerView2.setAdapter(adapterRv2);

        adapterRv2.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions follow listData2: position 5, the errand-delay tile, shows the
                // closed-feature message instead of opening an activity, and position 7, the blank
                // filler tile, has no case, so tapping it does nothing.
                switch (position){
                    case 0:
                        Intent intent0 = new Intent(getContext(), HRScheduleActivity.class);
                        startActivity(intent0);
                        break;
                    case 1:
                        Intent intent1 = new Intent(getContext(), HRpaJBActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getContext(), HRpaCQActivity.class);
                        startActivity(intent2);
                        break;
                    case 3:
                        Intent intent3 = new Intent(getContext(), HRAbsenceActivity.class);
                        startActivity(intent3);
                        break;
                    case 4:
                        Intent intent4 = new Intent(getContext(), HrErrandActivity.class);
                        startActivity(intent4);
                        break;
                    case 5:
                        ToastUtil.show(getContext(), getString(R.string.message_close));
                        break;
                    case 6:
                        Intent intent6 = new Intent(getContext(), ContactsActivity.class);
                        startActivity(intent6);
                        break;
                }
            }
        });

        recyclerView3.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView3.addItemDecoration(new CommonDecoration(getContext()));

        adapterRv3 = new RecyclerViewAdapter(getContext(), listData3);
        recyclerView3.setAdapter(adapterRv3);

        adapterRv3.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 to 2 open activities, and any other position, here the blank tile at
                // 3, falls to default and shows the closed-feature message.
                switch (position){
                    case 0:
                        Intent intent0 = new Intent(getContext(), CarApplyActivity.class);
                        startActivity(intent0);
                        break;
                    case 1:
                        Intent intent1 = new Intent(getContext(), TicketApplyActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:
                        Intent intent2 = new Intent(getContext(), ZkroolsActivity.class);
                        startActivity(intent2);
                        break;
                    default:
                        ToastUtil.show(getContext(), getString(R.string.message_close));
                        break;
                }
            }
        });

        recyclerView4.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView4.addItemDecoration(new CommonDecoration(getContext()));

        adapterRv4 = new RecyclerViewAdapter(getContext(), listData4);
        recyclerView4.setAdapter(adapterRv4);

        adapterRv4.setOnItemClickListener(new RecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only the first tile reacts, because positions 1 to 3 are blank fillers and match
                // no case.
                switch (position){
                    case 0:
                        Intent intent0 = new Intent(getContext(), ElectricalSafetyActivity.class);
                        startActivity(intent0);
                        break;
                }
            }
        });
    }

    /**
     * Refills the lists on each new view. Each list's order fixes the click positions handled in
     * init().
     */
    private void loadMenuData() {
        // Clearing first keeps each list at its fixed size when the view is recreated; for
        // example, listData2 stays at 8 entries instead of growing to 16.
        listData1.clear();
        listData2.clear();
        listData3.clear();
        listData4.clear();

        listData1.add(new MenuBean(getString(R.string.title_zbBBS), R.mipmap.zb_bbs));
        listData1.add(new MenuBean(getString(R.string.title_gsBBS), R.mipmap.gs_bbs));
        listData1.add(new MenuBean(getString(R.string.title_salary), R.mipmap.salary));
        listData1.add(new MenuBean(getString(R.string.title_questionnaire),R.mipmap.questionnaire));

        listData2.add(new MenuBean(getString(R.string.title_hrSchedule),R.mipmap.hr_schedule));
        listData2.add(new MenuBean(getString(R.string.title_overTimeApply),R.mipmap.over_time_apply));
        listData2.add(new MenuBean(getString(R.string.title_holidayApply),R.mipmap.holiday_apply));
        listData2.add(new MenuBean(getString(R.string.title_hrAbsence),R.mipmap.hr_absence));
        listData2.add(new MenuBean(getString(R.string.title_errandInternal),R.mipmap.errand_internal));
        listData2.add(new MenuBean(getString(R.string.title_errandDelay),R.mipmap.errand_delay));
        listData2.add(new MenuBean(getString(R.string.title_contacts),R.mipmap.contacts));
        // Eight entries give two full rows of four, and the empty title marks a filler tile with
        // no click action.
        listData2.add(new MenuBean("",R.mipmap.white80));

        listData3.add(new MenuBean(getString(R.string.title_carApply),R.mipmap.car_apply));
        listData3.add(new MenuBean(getString(R.string.title_bookTicket),R.mipmap.book_ticket));
        listData3.add(new MenuBean(getString(R.string.title_regulatory),R.mipmap.regulatory));
        listData3.add(new MenuBean("",R.mipmap.white80));

        // One real tile plus three fillers completes a single row of four.
        listData4.add(new MenuBean(getString(R.string.title_electricalSafety),R.mipmap.electrical_safety80));
        listData4.add(new MenuBean("",R.mipmap.white80));
        listData4.add(new MenuBean("",R.mipmap.white80));
        listData4.add(new MenuBean("",R.mipmap.white80));
    }
}
