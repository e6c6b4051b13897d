/*
 * Shows a recipe's steps one per swipeable page. The step list and starting index come from the
 * launching intent. The anonymous FragmentStatePagerAdapter creates a StepFragment for each
 * position. Each fragment carries its step in its arguments bundle and renders it through
 * StepHolder inside a ScrollView.
 */
package com.zenrilor.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.zenrilor.ParentActivity;
import com.zenrilor.R;
import com.zenrilor.entity.RecipeStep;
import com.zenrilor.holder.StepHolder;

import java.util.List;

/**
 * 步骤详情界面
 */
public class RecipeStepDetailActivity extends ParentActivity {

    public static final String EXTRA_STEPS       = "steps";
    /**
     * Optional. It defaults to 0, and negative values are treated as 0.
     */
    public static final String EXTRA_STEPS_INDEX = "index";//当前步骤的位置
    public static final String EXTRA_TITLE = "title";
    private List<RecipeStep> mSteps;
    private ViewPager     mViewPager;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_recipe_step );
        setTitle(getIntent().getStringExtra( EXTRA_TITLE ));
        // The caller must supply this list, because the adapter calls size and get on it directly.
        mSteps = getIntent().getParcelableArrayListExtra( EXTRA_STEPS );
        int index = getIntent().getIntExtra( EXTRA_STEPS_INDEX, 0 );

        mViewPager = (ViewPager) findViewById( R.id.recipe_detail_pager );
        FragmentStatePagerAdapter mAdapter = new FragmentStatePagerAdapter( getSupportFragmentManager() ) {

            @Override
            public Fragment getItem( int position ) {
                // FragmentStatePagerAdapter destroys off-screen fragments and saves their state,
                // so this is called again whenever a page comes back into range.
                return StepFragment.newInstance( mSteps.get( position ) );
            }

            @Override
            public int getCount() {
                return mSteps.size();
            }
        };
        mViewPager.setAdapter( mAdapter );
        mViewPager.setCurrentItem( index > 0 ? index : 0 );

    }

    class StepAdater extends FragmentStatePagerAdapter {

        public StepAdater( FragmentManager fm ) {
            super( fm );
        }

        @Override
        public Fragment getItem( int position ) {
            return null;
        }

        @Override
        public int getCount() {
            return 0;
        }
    }

    public static class StepFragment extends Fragment {

        private static final String EXTRA_STPE = "step";
        StepHolder   mHolder;
        ScrollView   mRootView;
        private RecipeStep mStep;

        /**
         * The step goes into the arguments bundle and not a field, because arguments survive when
         * the system recreates the fragment.
         */
        public static final StepFragment newInstance( RecipeStep step ) {
            StepFragment s = new StepFragment();
            Bundle b = new Bundle();
            b.putParcelable( EXTRA_STPE, step );
            s.setArguments( b );
            return s;
        }

        @Override
        public @Nullable View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
                savedInstanceState ) {
            return inflater.inflate( R.layout.fragment_recipe_step, container, false );
        }

        @Override
        public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
            super.onViewCreated( view, savedInstanceState );
            // Read here, not in onCreateView, so the step is taken from the arguments each time
            // the view is rebuilt.
            mStep = getArguments().getParcelable( EXTRA_STPE );
            mRootView = (ScrollView) view.findViewById( R.id.recipe_step_scroller );
            mHolder = new StepHolder( getContext(), mRootView );
            mHolder.setData( mStep );
            // ScrollView accepts only one direct child, so the holder's view becomes the entire
            // scrolling content.
            mRootView.addView( mHolder.getView() );

        }
    }
}
