/*
 * Wraps a ServicesBinder in the shared binder-listener base for service models and holders, adding
 * no members.
 */
package com.calromex.application.features.design.services

import com.calromex.application.data.response.DesignerBean
import com.calromex.application.features.shared.adapters.SimpleItemBinderActionListener

class ServicesItemBinder(binder: ServicesBinder)
    : SimpleItemBinderActionListener<DesignerBean.ServicesBean, ServicesViewHolder, ServicesBinder>(binder)
