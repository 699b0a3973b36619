package com.chad.library.adapter.base.entity.node

interface NodeFooterImp {
    /**
     * Nullable, so an implementer may return null when it has no footer node.
     */
    val footerNode: BaseNode?
}
