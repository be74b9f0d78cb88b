/*
 * Inflates every row from the layout layoutId through data binding and sets the item at that
 * position as the layout variable variableId. setNewData swaps the whole list and redraws every
 * row, since no diff is taken.
 */
package com.briberio.speed.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 描述: 通用 data binding 列表适配器，每项绑定到 variableId
 */
class CommonAdapter<T>(private val context: Context, private val layoutId: Int, private val variableId: Int) :
    RecyclerView.Adapter<CommonAdapter.BindingHolder>() {
    var list: List<T> = ArrayList()

    class BindingHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    fun setNewData(data: List<T>) {
        list = data
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingHolder =
        BindingHolder(DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false))

    override fun onBindViewHolder(holder: BindingHolder, position: Int) {
        holder.binding.setVariable(variableId, list[position])
        // Binding now, not on the next frame, keeps a recycled row from briefly showing its
        // previous item.
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() = list.size
}
