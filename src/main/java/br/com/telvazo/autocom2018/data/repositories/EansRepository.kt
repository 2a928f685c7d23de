/*
 * Queues scanned EANs in local storage and uploads them to the server in one batch. Each sync
 * reads every stored EAN, sends them if there are any, and deletes that same list once the upload
 * succeeds.
 */
package br.com.telvazo.autocom2018.data.repositories

import br.com.telvazo.autocom2018.data.local.datasources.EansLocalDataSource
import br.com.telvazo.autocom2018.data.local.model.EansModel
import br.com.telvazo.autocom2018.data.remote.datasources.EansRemoteDataSource
import br.com.telvazo.autocom2018.data.remote.models.EanRequest
import br.com.telvazo.boticarioconsultor.utils.extensions.singleSubscribe

object EansRepository {

    fun saveEanAndSync(ean: String) {
        // The EAN is saved before syncing so it is part of this batch.
        EansLocalDataSource.saveEan(ean)
        getAndSyncEans()
    }

    fun syncAllEans() {
        getAndSyncEans()
    }

    private fun getAndSyncEans() {
        val eansList = EansLocalDataSource.getAllEans()
        val request = transformEans(eansList)
        if (!request.eans.isEmpty()) {
            // Only the list read above is deleted, so EANs saved while this request is in flight
            // stay for a later sync.
            EansRemoteDataSource.scanEan(request).singleSubscribe({
                // On success the EANs this request sent are removed; on failure every EAN stays for
                // the next sync.
                EansLocalDataSource.deleteEans(eansList)
            }, {
                //no op
            })
        }
    }

    private fun transformEans(eans: List<EansModel>): EanRequest {
        return EanRequest(eans.map { it.ean })
    }

    fun deleteAllEans() {
        EansLocalDataSource.deleteAllEans()
    }

}
