package org.belneren.mobile99dots.models.ui

/**
 * A patient's contract documents as the registry sends them (default Gson: JSON names are the
 * property names).
 */
data class ContractDocumentResponse(
    val contractDocuments: List<ContractDocument> = emptyList()
)

data class ContractDocument(
    val kpiEpisodeDocuments: List<KPIEpisodeDocument> = emptyList()
)

/**
 * One KPI of an episode and the document it needs. docRequiredName lists the document names,
 * comma-separated; kpiEntityLinkageId is set once a document is uploaded.
 */
data class KPIEpisodeDocument(
    val kpiId: String = "",
    val kpiName: String = "",
    val docRequired: Boolean = false,
    val docRequiredName: String? = null,
    val kpiEntityLinkageId: String? = null,
    val fileUrl: String? = null,
    val addedOn: String? = null,
    val isApproved: Boolean? = null
) : java.io.Serializable

data class KPIInfo(val kpiId: String, val kpiName: String)
