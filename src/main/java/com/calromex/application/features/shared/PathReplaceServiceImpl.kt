package com.calromex.application.features.shared

import android.content.Context
import android.net.Uri

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.facade.service.PathReplaceService

@Route(path = "/xxx/replace")
class PathReplaceServiceImpl : PathReplaceService {
    /**
     * Returns the path unchanged.
     *
     * @param path raw path
     */
    override fun forString(path: String?): String {
        // The return type is non-null, so a null path throws NullPointerException instead of
        // passing through.
        return path!!
    }

    /**
     * Returns the uri unchanged.
     *
     * @param uri raw uri
     */
    override fun forUri(uri: Uri?): Uri {
        // A null uri throws NullPointerException here.
        return uri!!
    }

    override fun init(context: Context?) {
    }
}
