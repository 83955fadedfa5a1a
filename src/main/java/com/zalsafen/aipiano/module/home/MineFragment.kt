/*
 * Profile tab whose layout is bound to MineViewModel. The view model receives the activity in
 * onViewCreated, before the binding gets it. The user display is refreshed in onStart and whenever
 * the fragment is shown again after being hidden, because showing a hidden fragment does not run
 * onStart again.
 */
package com.zalsafen.aipiano.module.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import com.zalsafen.aipiano.module.home.vm.MineViewModel
import com.zalsafen.aipiano.pxl.R
import com.zalsafen.aipiano.pxl.databinding.FragmentMineBinding
import com.lanvavel.common.new_.BaseFragment
import com.lanvavel.util.log.LogUtil

class MineFragment : BaseFragment<FragmentMineBinding>() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflateView(R.layout.fragment_mine)
    }

    /**
     * Scoped to this fragment, so the same instance survives configuration changes.
     */
    private val vm: MineViewModel by viewModels()

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        LogUtil.e(TAG,"hidden=" + hidden)
        // Only the hidden-to-shown change refreshes the user.
        if (!hidden) {
            // The avatar container must hold an ImageView as its first child and a second view;
            // otherwise the cast or call fails.
            vm.refreshUser(
                binding.ivUserAvatar.getChildAt(0) as ImageView,
                binding.ivUserAvatar.getChildAt(1),
                binding.flVip
            )
        }
    }

    override fun onStart() {
        super.onStart()
        vm.refreshUser(
            binding.ivUserAvatar.getChildAt(0) as ImageView,
            binding.ivUserAvatar.getChildAt(1),
            binding.flVip
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        addStatusBarPadding(binding.rlTop)
        vm.setContext(requireActivity())
        binding.vm = vm
    }
}
