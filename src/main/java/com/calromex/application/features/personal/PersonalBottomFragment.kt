/*
 * Shows a bottom sheet with photo, camera and cancel buttons and passes each tap to an
 * OnItemClickListener that the host supplies through setOnItemClickListener.
 */
package com.calromex.application.features.personal

import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calromex.application.R

class  PersonalBottomFragment : BottomSheetDialogFragment() {

    /**
     * Must be set before the user taps a button; if it is unset, the tap throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mOnItemClickListener: OnItemClickListener


    override fun onCreateView(inflater: LayoutInflater?, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view is inflated without attaching it to the container; a null inflater yields a
        // null view.
        return inflater?.inflate(R.layout.layout_popupwindow, container, false)
    }

    override fun onViewCreated(view: View?, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    fun initView() {
        // The non-null assertion holds because initView runs from onViewCreated, after
        // onCreateView has supplied the view.
        view!!.findViewById<TextView>(R.id.btn_photo).setOnClickListener{mOnItemClickListener.onPhotoClicked()}
        view!!.findViewById<TextView>(R.id.btn_camera).setOnClickListener { mOnItemClickListener.onCaremaClicked() }
        view!!.findViewById<TextView>(R.id.btn_cancel).setOnClickListener { mOnItemClickListener.onCancelClicked() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    /**
     * 点击回调
     */
    interface OnItemClickListener {
        fun onPhotoClicked()
        fun onCaremaClicked()
        fun onCancelClicked()
    }
}
