/*
 * Runs the tool tab. On its first resume in the process it opens SpeedUpActivity at once; on later
 * resumes it shows num success items from the view model. The button opens the activity again only
 * while num is above zero. num starts as a random 2 or 3, and SpeedUpActivity lowers it after each
 * run.
 */
package com.briberio.speed.ui.util

import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.briberio.speed.BR
import com.briberio.speed.R
import com.briberio.speed.adapter.CommonAdapter
import com.briberio.speed.data.SpeedUp
import com.briberio.speed.databinding.FragmentUtilBinding
import com.briberio.speed.ui.base.BaseBindingFragment
import com.briberio.speed.viewmodel.SpeedUpViewModel

class UtilFragment : BaseBindingFragment<FragmentUtilBinding, SpeedUpViewModel>() {

    companion object {
        /**
         * Both values are kept in the companion object, so they outlive fragment instances within
         * the process; the range 2..3 is inclusive.
         */
        var num = (2..3).random()
        var first=true
    }

    lateinit var successAdapter: CommonAdapter<SpeedUp>
    override fun initData() {
        Log.i("speedlog",this.javaClass.name)
        setHead(getString(R.string.main_navigation_text_2))
        successAdapter =
            CommonAdapter<SpeedUp>(requireContext(), R.layout.item_util_speed_success, BR.data)
        binding?.apply {
            rv.layoutManager=LinearLayoutManager(requireContext())
            rv.adapter=successAdapter
            zaijiasu.setOnClickListener {
                // Zero or a negative count shows the toast instead of opening the activity.
                if (num<=0){
                    Toast.makeText(requireContext(),"没有可加速的",Toast.LENGTH_SHORT).show()
                }
                else{
                    toSpeed()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after the first launch, so later resumes only load the list.
        if (first){
            toSpeed()
            first=false
        }else{
            // A negative count stops here, while a count of zero still asks for a list.
            if (num<0)return
            vm?.getListSuccess(num)?.apply {
                observe(this@UtilFragment){
                    // The check keeps an emission from touching the adapter before initData has
                    // created it.
                    if (::successAdapter.isInitialized){
                        successAdapter.setNewData(it)
                    }
                }
            }
        }
    }

    private fun toSpeed() {
        startActivity(Intent(requireContext(), SpeedUpActivity::class.java))

    }


}
