/*
 * Builds a fragment's binding and optional fragment-scoped ViewModel from its type arguments in
 * onCreateView. It runs initData once the view exists and drops the binding when the view goes.
 * Code that runs later, such as async callbacks, must expect binding to be null.
 */
package com.briberio.speed.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * 描述: binding 与 vm 由泛型参数创建，视图销毁后 binding 置空
 */
abstract class BaseBindingFragment<VB : ViewDataBinding, VM : ViewModel> : Fragment() {
    var binding: VB? = null
    var vm: VM? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        // The three-argument inflate with false leaves attaching the root to the fragment manager.
        val binding = (types[0] as Class<*>).getMethod("inflate", LayoutInflater::class.java,
            ViewGroup::class.java, Boolean::class.javaPrimitiveType).invoke(null, inflater, container, false) as VB
        // The view's lifecycle, not the fragment's, so bound observers stop when the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        this.binding = binding
        val vmClass = types[1] as Class<VM>
        if (vmClass != ViewModel::class.java) vm = ViewModelProvider(this).get(vmClass)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    abstract fun initData()

    fun setHead(title: String) {
        (activity as? AppCompatActivity)?.supportActionBar?.title = title
    }
}
