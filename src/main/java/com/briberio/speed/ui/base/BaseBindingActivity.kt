/*
 * Builds each screen's binding and optional ViewModel from the type arguments a subclass gives. It
 * then calls the subclass's initData once the content view is set.
 */
package com.briberio.speed.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType

/**
 * 描述: binding 与 vm 由泛型参数创建，视图就绪后执行 initData
 */
abstract class BaseBindingActivity<VB : ViewDataBinding, VM : ViewModel> : AppCompatActivity() {
    lateinit var binding: VB
    lateinit var vm: VM

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the arguments of the direct superclass, so a screen must extend this class
        // directly with concrete types, or the casts fail.
        val types = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments
        // Calls the static inflate(LayoutInflater) that each generated binding class has; the
        // receiver is null because the method is static.
        binding = (types[0] as Class<*>).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        binding.lifecycleOwner = this
        setContentView(binding.root)
        // A plain ViewModel means the screen has none.
        val vmClass = types[1] as Class<VM>
        // When skipped, vm stays uninitialized and reading it throws.
        if (vmClass != ViewModel::class.java) vm = ViewModelProvider(this).get(vmClass)
        initData()
    }

    abstract fun initData()

    fun setHead(title: String, back: Boolean = false) {
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(back)
    }

    fun setHead(title: Int, back: Boolean = false) = setHead(getString(title), back)

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
