/*
 * Shows a two-pane recipe browser: a left ListView of second-level categories and a right
 * four-column GridView of items, both filled from one parsed response per request. Each request
 * runs in MyAsyncTask, which parses off the UI thread and then, in onPostExecute, stores the
 * result in mSubDao, builds the menu only on the first load, and replaces the grid contents and
 * page counters. Menu clicks and the previous/next page buttons cancel the running task and start
 * a new one with id, cid and page query parameters. The page buttons depend on mSubDao and cid
 * left behind by earlier loads. Grid items open the search page when the top-level id is "8" and
 * the recipe detail page otherwise.
 */
package com.zenrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenrilor.ParentActivity;
import com.zenrilor.R;
import com.zenrilor.adapter.dao.Sub_Dao;
import com.zenrilor.adapter.dao.Sub_List;
import com.zenrilor.adapter.dao.Sub_data;
import com.zenrilor.util.MyDB_Search;
import com.zenrilor.util.RoundGlideHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单列表,材料列表页面
 */
public class RecipeListActivity extends ParentActivity {

    /**
     * Intent extra key for the top-level menu id; every request URL starts with "?id=" plus this
     * value.
     */
    public static final String EXTRA_ID = "id";
    private static final String URL_BASE = "http://api.recipes.example/tv/list.php";
    private String id;
    ListView          mMenuListView;

    MenuAdapter       mMenuAdapter;

    List<Sub_data>    mGridDatas;
    GridAdapter       mGridAdapter;
    private GridView  mGridView;

    TextView          mTextTotalPage, mTextCurrentPage;
    TextView          mTextTotalNum;
    /**
     * Second-level category id chosen in the menu; it is assigned inside the menu click's URL
     * expression and reused by both page buttons, so paging stays within the chosen category.
     */
    private String         cid;
    /**
     * Page number being requested or last shown. The page buttons re-read it from mSubDao before
     * changing it, so it only carries a value for a moment.
     */
    private int            currentPage;
    private int            totalPage;
    private static final String TAG          = "RecipeListActivity";
    /**
     * The menu list and its adapter are built only from the first successful response; later
     * responses refresh only the grid.
     */
    private boolean isFirstLoad = true;

    /**
     * Only the latest task is kept. Each new request cancels it first, and a cancelled AsyncTask
     * calls onCancelled instead of onPostExecute, so an older response cannot overwrite a newer
     * page.
     */
    MyAsyncTask        myAsyncTask;

    /**
     * Last result delivered to onPostExecute, null if that request failed; the page buttons check
     * it before paging.
     */
    Sub_Dao            mSubDao;

    /**
     * Set only on the first load, and indexed by click position, so it has to stay the same list
     * the menu adapter shows.
     */
    List<Sub_List>    mMenuList;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_recipe_list );
        id = getIntent().getStringExtra( EXTRA_ID );
        mMenuListView = (ListView) findViewById( R.id.recipe_list_menu );
        mGridView = (GridView) findViewById( R.id.recipe_list_grid );
        mGridDatas = new ArrayList<>();
        mGridAdapter = new GridAdapter( this, mGridDatas );
        mGridView.setAdapter( mGridAdapter );
        mTextTotalPage = (TextView) findViewById( R.id.recipe_list_page_total );
        mTextCurrentPage = (TextView) findViewById( R.id.recipe_list_page_position );
        mTextTotalNum = (TextView) findViewById( R.id.recipe_list_count );
        myAsyncTask = new MyAsyncTask();
        // The first request carries no cid, so the response decides the initially selected
        // category through getCurrent_cid.
        myAsyncTask.execute( URL_BASE + "?id=" + id );

        if("8".equals(id)) {
            MobclickAgent.onEvent(getContext(), "SeasonMaterial"); //一级菜单：季节和材料汇总
        }else {
            MobclickAgent.onEvent(getContext(), "RecipeList"); //某个一级菜单的所有子目录下的菜、汤、甜点
        }
        mMenuListView.setOnItemClickListener( new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick( AdapterView<?> parent, View view, int position, long id2 ) {
                if (null != mMenuList) {
                    Sub_List sb = mMenuList.get(position);
                    if("8".equals(RecipeListActivity.this.id)) {
                        MobclickAgent.onEvent(getContext(), "SeasonMaterial", sb.getTitle()); //一级菜单：季节和材料汇总 内的二级菜单
                    }else {
                        MobclickAgent.onEvent(getContext(), sb.getTitle());//某个一级菜单的所有子目录下的菜、汤、甜点 内的二级菜单
                    }
                    setTitle(sb.getTitle());

                        // Highlights the clicked row. MenuAdapter.getView also sets the title for
                        // the selected row, so the title stays right after the list redraws.
                        mMenuAdapter.setSelected(sb.getId());//刷新sub_list的adapter
                        myAsyncTask.cancel(true);
                        myAsyncTask = new MyAsyncTask();
                        // No page parameter is sent, so a new category starts from whatever page
                        // the response reports.
                        myAsyncTask.execute(URL_BASE + "?id=" + id + "&cid=" + (cid = sb.getId()));//重新载入sub_data

                }
            }
        } );

        mMenuListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.e("select item", position + "");
                // When key navigation moves the selection onto the last visible row, smooth
                // scrolling brings that row fully into view.
                if (position == mMenuListView.getLastVisiblePosition()) {
                    mMenuListView.smoothScrollToPosition(position);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        /*把关键字传到搜索页。二级菜单*/
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
                                    // For "8" a grid item is a season or ingredient, so its title
                                    // is passed on as a search keyword; otherwise the item's id
                                    // and title open its recipe detail page.
                                    if("8".equals(RecipeListActivity.this.id)) {//季节和材料
                                        //跳到搜索页
                                        Intent intent = new Intent(getContext(), SearchActivity.class);
                                        intent.putExtra("serchname", /*数据名*/(mGridDatas.get(position)).getTitle());
                                        startActivity(intent);
                                    }else{
                                        Intent intent = new Intent(getContext(), RecipeDetailActivity.class);
                                        intent.putExtra( "id", (mGridDatas.get(position)).getId()
                                            /*数据列表id*/);
                                        intent.putExtra( "title", (mGridDatas.get(position)).getTitle());
                                        startActivity( intent );
                                    }
                                }
                            }
        );

        findViewById( R.id.recipe_list_page_left ).setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                // `isTaskRunning` is set in `onPreExecute`, within `execute`, so a press right after
                // it is ignored.
                if(myAsyncTask.isTaskRunning == true){
                    return;
                }
                MobclickAgent.onEvent( getContext(), "PrePage" );
                // A failed or missing previous load leaves mSubDao null or incomplete, so paging
                // stops here and shows the network error toast.
                if (!myAsyncTask.isTaskRunning && (null == mSubDao || TextUtils.isEmpty(mSubDao.getTotal()) || null == mSubDao.getSub_list())) {
                    Toast.makeText(getContext(), "后台请求失败，请检查您的网络连接", Toast.LENGTH_SHORT).show();
                    return;
                }

                String text = "";
                currentPage = mSubDao.getCurrent_page();
                // The page comes from the last response, not the field. For example, current_page
                // 3 requests page=2; on page 1 nothing is requested and the toast is shown.
                if (currentPage > 1) {//向左翻页
                    text = "选择的页码是" + (currentPage - 1);
                    currentPage = currentPage - 1;
                    System.out.println( text );
                    if(null!=myAsyncTask) {
                        myAsyncTask.cancel(true);
                    }
                    myAsyncTask = new MyAsyncTask();
                    myAsyncTask.execute( URL_BASE + "?id=" + id + "&cid=" + cid + "&page=" + currentPage );

                } else {
                    currentPage = 1;
                    text = "已经是第一页";
                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                }
            }
        } );
        findViewById( R.id.recipe_list_page_right ).setOnClickListener( new View.OnClickListener() {

            @Override
            public void onClick( View v ) {
                if(myAsyncTask.isTaskRunning == true){
                    return;
                }
                MobclickAgent.onEvent( getContext(), "NextPage" );
                if (!myAsyncTask.isTaskRunning && (null == mSubDao || TextUtils.isEmpty(mSubDao.getTotal()) || null == mSubDao.getSub_list())) {
                    Toast.makeText(getContext(), "后台请求失败，请检查您的网络连接", Toast.LENGTH_SHORT).show();
                    return;
                }

                String text = "";
                currentPage = mSubDao.getCurrent_page();

                // Only equality with the total is checked. For example, on page 5 of 5 the toast
                // is shown; on page 4 of 5 page=5 is requested.
                if (mSubDao.getTotal_page() == currentPage) {
                    text = "已经是最后一页";

                    Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
                    return;

                }
                currentPage = currentPage + 1;

                if(null!=myAsyncTask) {
                    myAsyncTask.cancel(true);
                }
                myAsyncTask = new MyAsyncTask();
                myAsyncTask.execute( URL_BASE + "?id=" + id + "&cid=" + cid + "&page=" + currentPage );
            }
        } );
    }

    ////////////////////////////////////////////////////////////////////////////////////////左侧菜单数据列表适配器
    class MenuAdapter extends BaseAdapter {

        Context        context;
        List<Sub_List> lists;
        /**
         * Id of the highlighted row, compared as a string with each item's getId.
         */
        private String selectedCid = "";
        //构造函数 传参
        MenuAdapter( Context context, List<Sub_List> lists ) {
            this.context = context;
            this.lists = lists;
        }

        public void setSelected( String cid ) {
            selectedCid = cid;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // The list can be null if the response had no menu, and then no rows are shown.
            return null != lists ? lists.size() : 0;
        }

        @Override
        public Object getItem( int position ) {
            return lists.get( position );
        }

        @Override
        public long getItemId( int position ) {
            return position;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            Holder mHolder;
            Sub_List item = (Sub_List) getItem( position ); //获取当前位置的列表数据
            if (null == convertView) {//加载菜单列表栏item布局
                convertView = LayoutInflater.from( context ).inflate( R.layout.li_recipe_menu, parent, false );
                mHolder = new Holder();
                mHolder.mTextName = (TextView) convertView.findViewById( R.id.li_recipe_menu_name );
                convertView.setTag( mHolder );//保存holder，重复利用
            } else {
                mHolder = (Holder) convertView.getTag();//利用holder，重复利用
            }
            // Any row whose id matches selectedCid counts as selected. Rendering it also resets
            // the activity title, so the title follows the highlight.
            boolean selecte = String.valueOf( selectedCid ).equals( item.getId() );
            mHolder.mTextName.setText( item.getTitle() );

            if (selecte) {//选中项的名称作为标题
                setTitle( mHolder.mTextName.getText() );
            }

            return convertView;
        }

        class Holder {

            TextView mTextName;
        }
    }

    ///////////////////////////////////////////////////////////////////////////////////////////右侧就是按钮
    class GridAdapter extends BaseAdapter {

        /**
         * Side length in pixels of each square cell. It is computed once, on the first getView
         * that sees it at zero, from the GridView's width at that moment.
         */
        private int          sides;
        private Context      context;
        List<Sub_data> list;
        GridAdapter( Context context, List<Sub_data> list ) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem( int position ) {
            return list.get( position );
        }

        @Override
        public long getItemId( int position ) {
            return position;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            Holder mHolder;
            if (null == convertView) {
                convertView = LayoutInflater.from( context ).inflate( R.layout.li_recipe_grid, parent, false );
                mHolder = new Holder();
                mHolder.mImageView = (ImageView) convertView.findViewById( R.id.li_recipe_grid_image );
                mHolder.mTextName = (TextView) convertView.findViewById( R.id.li_recipe_grid_name );
                convertView.setTag( mHolder );
            } else {
                mHolder = (Holder) convertView.getTag();
            }
            final Sub_data item = (Sub_data) getItem( position );
            mHolder.mTextName.setText( item.getTitle() );
            // Each cell gets its own click listener holding its final item, so a recycled view
            // always opens the item it now shows.
            convertView.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick( View v ) {
                    if("8".equals(RecipeListActivity.this.id)) {//季节和材料
                        //跳到搜索页
                        Intent intent = new Intent(getContext(), SearchActivity.class);
                        intent.putExtra("serchname", item.getTitle());
                        startActivity(intent);
                    }else{
                        Intent intent = new Intent( getContext(), RecipeDetailActivity.class );
                        intent.putExtra( "id", item.getId() );
                        intent.putExtra( "title", item.getTitle() );
                        startActivity( intent );
                    }
                }
            } );
            // For example, a 1000 px wide grid with a 15 px gap and 40 px margins gives (1000 - 45
            // - 80) / 4 = 218 after integer division.
            if (0 == sides) {//四列：GridView宽度减去3个列间距和两侧边距，再平分
                sides = (RecipeListActivity.this.mGridView.getWidth()
                            - (context.getResources().getDimensionPixelOffset( R.dimen.size_15 ) * (4 - 1))
                            - (RecipeListActivity.this.getResources().getDimensionPixelOffset( R.dimen.size_40 ) * 2))
                            / 4;
            }
            // A recycled view keeps its existing params, and a new view gets fresh ones. Both are
            // then forced to sides × sides.
            AbsListView.LayoutParams layoutParams = convertView.getLayoutParams() != null ? (AbsListView.LayoutParams)convertView.getLayoutParams() : new AbsListView.LayoutParams( sides, sides );
            layoutParams.width = sides;//宽与高相等
            layoutParams.height = sides;//actually=square
            convertView.setLayoutParams( layoutParams );

            // The image is center-cropped, passed through the rounding transformation from
            // RoundGlideHelper, and requested at the cell's exact pixel size.
            Glide.with( context ).load( item.getTitlepic()/*路径 字符串*/ ).bitmapTransform( new CenterCrop( getContext() ),
                    RoundGlideHelper.createRound( getContext() ) ).override( sides/*newWidth*/, sides/*newHeight*/ ).into( mHolder
                    .mImageView/*控件*/ );
            ViewGroup.LayoutParams lp = mGridView.getLayoutParams();//GridView的布局
            // The grid is sized to exactly two rows. With sides 218, gap 15 and margins 40 that is
            // 436 + 15 + 80 = 531. Params are reassigned only when the height differs, because
            // setLayoutParams asks for a new layout pass.
            if (lp.height != sides * 2 + context.getResources().getDimensionPixelOffset( R.dimen.size_15 ) + context
                    .getResources().getDimensionPixelOffset( R.dimen.size_40 ) * 2) {
                lp.height = sides * 2 + context.getResources().getDimensionPixelOffset( R.dimen.size_15 ) + context
                        .getResources().getDimensionPixelOffset( R.dimen.size_40 ) * 2;
                mGridView.setLayoutParams( lp );
                //GridView高度 = 两行 + 行间距 + 上下边距
            }

            return convertView;
        }

        class Holder {

            ImageView mImageView;
            TextView  mTextName;
        }
    }

    /**
     * Loads one page. The URL in params[0] goes to MyDB_Search, and the parsed Sub_Dao comes back
     * with its menu and item lists attached.
     */
    class MyAsyncTask extends AsyncTask<String, Integer/*进度*/, Sub_Dao> {
        /**
         * This flag is written on the UI thread and read there by the page buttons.
         */
        private boolean isTaskRunning = false;

        @Override
        protected Sub_Dao doInBackground( String... params ) {
            // A page of its own: `onPostExecute` stores the result in `mSubDao`, which the page
            // buttons read.
            Sub_Dao mSubDao = new Sub_Dao();
            String json = MyDB_Search.selectSub( params[0] );
            // The header fields come from subjson, and the two lists are parsed separately from
            // the same JSON and then attached.
            mSubDao = MyDB_Search.subjson( json );
            List<Sub_List> subList = MyDB_Search.sub_list( json ); //二级菜单列表
            List<Sub_data> subData = MyDB_Search.sub_data( json ); //数据列表
            mSubDao.setSub_list(subList);
            mSubDao.setSub_data( subData );

            return mSubDao;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread inside execute, before doInBackground starts, so the page
            // buttons see the task as busy straight away.
            isTaskRunning = true;
            showProgress();
        }

        @Override
        protected void onPostExecute( Sub_Dao result ) {

            // Cleared before the checks, so even a failed load lets the buttons respond again.
            isTaskRunning = false;
            // Stored even when null, which is what makes the page buttons show the network toast
            // after a failure.
            mSubDao = result;
            dismissProgress();
            // A missing total or missing menu list counts as a failed load, and the grid keeps its
            // previous contents.
            if (null == result || TextUtils.isEmpty(result.getTotal()) || null == result.getSub_list()) {
                showError();
                return;
            }

            if (isFirstLoad) {
                mMenuList = result.getSub_list();//set in menu list
                isFirstLoad = false;
                mMenuAdapter = new MenuAdapter( getContext(), mMenuList );
                // The server's current_cid selects the starting menu row, and through getView it
                // also sets the title.
                mMenuAdapter.setSelected( String.valueOf( result.getCurrent_cid() ) );
                mMenuListView.setAdapter( mMenuAdapter );
            }
            // mGridDatas is the same list the grid adapter holds, so it is refilled in place and
            // not replaced.
            mGridDatas.clear();//set in grid list，清空以前的数据
            mGridDatas.addAll( result.getSub_data() ); //把第三级列表addAll
            Log.d(TAG, "size "+result.getSub_data().size());
            mGridAdapter.notifyDataSetChanged();//适配器通知数据更新
            //底部当前页和总页数显示
            currentPage = mSubDao.getCurrent_page();
            mTextTotalPage.setText( mSubDao.getTotal_page() + "" );
            mTextCurrentPage.setText( mSubDao.getCurrent_page() + "" );
            mTextTotalNum.setText( mSubDao.getTotal() + "条" );
        }
    }
}
