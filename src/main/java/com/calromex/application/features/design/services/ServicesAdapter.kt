/*
 * Adapter for service entries whose constructor registers the holder creator and, for the service
 * model class, one binder object.
 */
package com.calromex.application.features.design.services

import com.calromex.application.data.response.DesignerBean
import com.calromex.application.framework.GraywaterAdapter

class ServicesAdapter : GraywaterAdapter<DesignerBean.ServicesBean, ServicesViewHolder, Class<out DesignerBean.ServicesBean>>() {

    init {

        register(ServicesViewHolderCreator(), ServicesViewHolder::class.java)
        ServicesItemBinder(ServicesBinder()).let {
            register(DesignerBean.ServicesBean::class.java, it, it)
        }
    }

    /**
     * Returns the runtime class, so a subclass instance yields its own class rather than the
     * registered ServicesBean class.
     */
    override fun getModelType(model: DesignerBean.ServicesBean): Class<out DesignerBean.ServicesBean> {
        return model.javaClass
    }

}
