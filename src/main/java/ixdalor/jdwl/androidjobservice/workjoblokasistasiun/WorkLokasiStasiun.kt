package ixdalor.jdwl.androidjobservice.workjoblokasistasiun

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import ixdalor.jdwl.databases.AppRoomDatabases
import ixdalor.jdwl.databases.roomdbs.daodbs.LokasiStasiunDao
import ixdalor.jdwl.databases.roomdbs.lokasistasiun.DbLokasiStasiunGPS
import ixdalor.jdwl.models.clustermaps.ClusterMapsItem
import ixdalor.jdwl.models.lokasistasiun.LokasiStasiunItem
import ixdalor.jdwl.models.singletons.LokasiStasiunDatas
import ixdalor.jdwl.parsersdata.DbParserLokasiSt
import ixdalor.jdwl.parsersdata.JsonParsersKereta
import ixdalor.jdwl.parsersdata.ParserLokasiStasiun
import ixdalor.jdwl.utilans.LogDatas
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Seeds the station, bridge and tunnel locations into Room on the first run, or whenever a
 * category is empty. It then publishes clusters and station names to LokasiStasiunDatas. The
 * database work runs on Dispatchers.IO.
 */
class WorkLokasiStasiun(private val appContext: Context, params: WorkerParameters)
    : CoroutineWorker(appContext, params){

    // Variabel global buat proses di bingkai job services
    private var mAppDatabases: AppRoomDatabases? = null
    private var mLokasiStasiunDao: LokasiStasiunDao? = null
    /**
     * Used only in the log line at the start of doWork.
     */
    private var mStringIdJobScheduler: String = "job_lokasi_stasiun"
    /**
     * Starts false for each worker instance. Any step that completes sets it to true.
     */
    private var isSaveParserDataOk: Boolean = false

    // Variabel json lokasi stasiun
    private var mStringJsonLokasiSumatera: String = ""
    private var mStringJsonLokasiJawa: String = ""
    private var mStringJsonLokasiSumateraMati: String = ""
    private var mStringJsonLokasiJawaMati: String = ""
    private var mStringJsonLokasiJembatan: String = ""
    private var mStringJsonLokasiTerowongan: String = ""

    // Variabel LokasiStasiunItem
    private var mLokasiStasiunItemListSumatera: ArrayList<LokasiStasiunItem> = ArrayList()
    private var mLokasiStasiunItemListJawa: ArrayList<LokasiStasiunItem> = ArrayList()
    private var mLokasiStasiunItemListSumateraMati: ArrayList<LokasiStasiunItem> = ArrayList()
    private var mLokasiStasiunItemListJawaMati: ArrayList<LokasiStasiunItem> = ArrayList()
    private var mLokasiStasiunItemListJembatan: ArrayList<LokasiStasiunItem> = ArrayList()
    private var mLokasiStasiunItemListTerowongan: ArrayList<LokasiStasiunItem> = ArrayList()

    // List nama stasiun daerah yang sudah di parsing dari list item
    private var mStringListNamaStasiunSumatera: ArrayList<String> = ArrayList()
    private var mStringListNamaStasiunJawa: ArrayList<String> = ArrayList()

    // List cluster daerah setelah di parsing
    private var mClustersListJawa: ArrayList<ClusterMapsItem> = ArrayList()
    private var mClustersListJawaMati: ArrayList<ClusterMapsItem> = ArrayList()
    private var mClustersListSumatera: ArrayList<ClusterMapsItem> = ArrayList()
    private var mClustersListSumateraMati: ArrayList<ClusterMapsItem> = ArrayList()
    private var mClustersListJembatan: ArrayList<ClusterMapsItem> = ArrayList()
    private var mClustersListTerowongan: ArrayList<ClusterMapsItem> = ArrayList()


    /////////////////////
    // Data lokasi stasiun GPS di database room SQLite
    private var mLokasiStSumateraListQuery: ArrayList<DbLokasiStasiunGPS> = ArrayList()
    private var mLokasiStJawaListQuery: ArrayList<DbLokasiStasiunGPS> = ArrayList()

    private var mLokasiStSumateraListSimpan: ArrayList<DbLokasiStasiunGPS> = ArrayList()
    private var mLokasiStJawaListSimpan: ArrayList<DbLokasiStasiunGPS> = ArrayList()

    private var mLokasiStSumateraMatiListQuery: ArrayList<DbLokasiStasiunGPS> = ArrayList()
    private var mLokasiStJawaMatiListQuery: ArrayList<DbLokasiStasiunGPS> = ArrayList()

    private var mLokasiStSumateraMatisSimpan: ArrayList<DbLokasiStasiunGPS> = ArrayList()
    private var mLokasiStJawaMatiListSimpan: ArrayList<DbLokasiStasiunGPS> = ArrayList()

    private var mLokasiJembatanQuery: ArrayList<DbLokasiStasiunGPS> = ArrayList()
    private var mLokasiTerowonganQuery: ArrayList<DbLokasiStasiunGPS> = ArrayList()

    private var mLokasiJembatanSimpan: ArrayList<DbLokasiStasiunGPS> = ArrayList()
    private var mLokasiTerowonganSimpan: ArrayList<DbLokasiStasiunGPS> = ArrayList()

    override suspend fun doWork(): Result {
        // Menerima data databases room
        mAppDatabases = AppRoomDatabases.getDatabaseApp(appContext)
        // Menerima data dao khusus Stasiun kereta
        mLokasiStasiunDao = mAppDatabases?.getLokasiStasiunDao()

        // Logcat data
        LogDatas.logServiceData("JOB SERVICE", "Job service ID $mStringIdJobScheduler")

        // Process utama array list untuk background services
        withContext(Dispatchers.IO){
            // Load what Room already holds first. The asset parse and write below runs only when
            // at least one of the six categories comes back empty, and it then rewrites all six,
            // not just the empty ones.
            cekLokasiStQueryDatabase()

            // Kalau salah satu data lokasi hasil query kosong,
            // maka lakukan operasi pengambilan data lokasi stasiun
            // Isi: parsing data dari asset json, push ke room database,
            // query ulang isi database, dan terakhir parse jadi daftar
            // cluster dan nama lokasi stasiun
            if (mLokasiStSumateraListQuery.isNullOrEmpty()
                    || mLokasiStJawaListQuery.isNullOrEmpty()
                    || mLokasiStSumateraMatiListQuery.isNullOrEmpty()
                    || mLokasiStJawaMatiListQuery.isNullOrEmpty()
                    || mLokasiJembatanQuery.isNullOrEmpty()
                    || mLokasiTerowonganQuery.isNullOrEmpty()){

                // Parsing data json ke format list item lokasi stasiun tertentu
                parseDataJsonInitLokasi()
                // Simpan data ke Room database SQLite
                simpanDataLokasiStasiun()
                // Query ulang data di Room database
                cekLokasiStQueryDatabase()
                // Parse Nama stasiun kereta untuk diisi ke string list
                parseNamaStasiunStringList()
                // Set data cluster ke singleton LokasiStasiunDatas
                setDataSingletons()
                // Update status terakhir parsing
                isSaveParserDataOk = true

            } else {
                // Parse Nama stasiun kereta untuk diisi ke string list
                parseNamaStasiunStringList()
                // Set data cluster ke singleton LokasiStasiunDatas
                setDataSingletons()
                // Update status terakhir parsing
                isSaveParserDataOk = true
            }
        }

        return if (isSaveParserDataOk){
            Result.success()
        } else {
            Result.failure()
        }
    }


    /**
     * Reset all six lists first, so a null DAO or an exception leaves them empty. Empty lists are
     * what send doWork into the reload path.
     */
    internal suspend fun cekLokasiStQueryDatabase(){
        mLokasiStSumateraListQuery = ArrayList()
        mLokasiStJawaListQuery = ArrayList()
        mLokasiStSumateraMatiListQuery = ArrayList()
        mLokasiStJawaMatiListQuery = ArrayList()
        mLokasiJembatanQuery = ArrayList()
        mLokasiTerowonganQuery = ArrayList()

        // Bungkus dengan pengecekan exception
        try{
            // Pastikan mLokasiStasiunDao tersedia
            mLokasiStasiunDao?.let { lokasiStasiunDao ->
                // Query data sesuai tipe kategori dari room data
                // Sumatera
                mLokasiStSumateraListQuery = ArrayList(
                    lokasiStasiunDao
                        .getAllLokasiStasiunByTipe("gps_lokasi_sumatera") ?: emptyList()
                )
                // Jawa
                mLokasiStJawaListQuery = ArrayList(
                    lokasiStasiunDao.
                    getAllLokasiStasiunByTipe("gps_lokasi_jawa") ?: emptyList()
                )
                // Sumatera Mati
                mLokasiStSumateraMatiListQuery = ArrayList(
                    lokasiStasiunDao.
                    getAllLokasiStasiunByTipe("gps_lokasi_sumateramati") ?: emptyList()
                )
                // Jawa Mati
                mLokasiStJawaMatiListQuery = ArrayList(
                    lokasiStasiunDao.
                    getAllLokasiStasiunByTipe("gps_lokasi_jawamati") ?: emptyList()
                )
                // Jembatan
                mLokasiJembatanQuery = ArrayList(
                    lokasiStasiunDao.
                    getAllLokasiStasiunByTipe("gps_lokasi_jembatan") ?: emptyList()
                )
                // Terowongan
                mLokasiTerowonganQuery = ArrayList(
                    lokasiStasiunDao
                        .getAllLokasiStasiunByTipe("gps_lokasi_terowongan") ?: emptyList()
                )
            }

        } catch (e: Exception){
            // The exception is only printed. Categories queried after the failing call keep the
            // empty lists set above.
            e.printStackTrace()
        }
    }



    /**
     * Read the six asset files, parse them into LokasiStasiunItem lists, then convert each list
     * into Room rows tagged with its category. The tag strings here must match those queried in
     * cekLokasiStQueryDatabase. Otherwise the rows are stored but never found, and every run
     * reloads the assets.
     */
    private fun parseDataJsonInitLokasi(){
        // The application context is taken so the asset reader holds no shorter-lived context.
        val mContext = appContext.applicationContext

        // Parser data lokasi stasiun
        val mParserLokasi = ParserLokasiStasiun()

        // Init list item lokasi stasiun
        mLokasiStasiunItemListSumatera = ArrayList()
        mLokasiStasiunItemListJawa = ArrayList()

        mLokasiStasiunItemListSumateraMati = ArrayList()
        mLokasiStasiunItemListJawaMati = ArrayList()

        mLokasiStasiunItemListJembatan = ArrayList()
        mLokasiStasiunItemListTerowongan = ArrayList()

        // Get data json asset (json harus sudah disiapkan terlebih dahulu)
        
        val mParserJsonShare = JsonParsersKereta(mContext)
        mStringJsonLokasiSumatera = mParserJsonShare
            .getJsonAsetJadwal("sumaterahidup.json")
        mStringJsonLokasiJawa = mParserJsonShare
            .getJsonAsetJadwal("jawahidupgabungan.json")

        // Lokasi mati
        mStringJsonLokasiSumateraMati = mParserJsonShare
            .getJsonAsetJadwal("stasiunmatisumatra.json")
        mStringJsonLokasiJawaMati = mParserJsonShare
            .getJsonAsetJadwal("stasiunmatijawa.json")

        // Lokasi jembatan dan terowongan
        mStringJsonLokasiJembatan = mParserJsonShare
            .getJsonAsetJadwal("jembatan.json")
        mStringJsonLokasiTerowongan = mParserJsonShare
            .getJsonAsetJadwal("terowongan.json")

        // Parse json ke format data lokasi stasiun terlebih dahulu
        mLokasiStasiunItemListSumatera = mParserLokasi
            .parseJsonLokasiStasiun(mStringJsonLokasiSumatera)
        mLokasiStasiunItemListJawa = mParserLokasi
            .parseJsonLokasiStasiun(mStringJsonLokasiJawa)

        // Lokasi mati
        mLokasiStasiunItemListSumateraMati = mParserLokasi
            .parseJsonLokasiStasiun(mStringJsonLokasiSumateraMati)
        mLokasiStasiunItemListJawaMati = mParserLokasi
            .parseJsonLokasiStasiun(mStringJsonLokasiJawaMati)

        // Lokasi jembatan dan terowongan
        mLokasiStasiunItemListJembatan = mParserLokasi
            .parseJsonLokasiStasiun(mStringJsonLokasiJembatan)
        mLokasiStasiunItemListTerowongan = mParserLokasi
            .parseJsonLokasiStasiun(mStringJsonLokasiTerowongan)

        // Parse LokasiItem ke format Room Database
        val mDbParser = DbParserLokasiSt()

        // Lokasi aktif
        mLokasiStSumateraListSimpan = mDbParser
            .parseDbLokasiStasiun(mLokasiStasiunItemListSumatera, "gps_lokasi_sumatera")
        mLokasiStJawaListSimpan = mDbParser
            .parseDbLokasiStasiun(mLokasiStasiunItemListJawa, "gps_lokasi_jawa")

        // Lokasi mati
        mLokasiStSumateraMatisSimpan = mDbParser
            .parseDbLokasiStasiun(mLokasiStasiunItemListSumateraMati, "gps_lokasi_sumateramati")
        mLokasiStJawaMatiListSimpan = mDbParser
            .parseDbLokasiStasiun(mLokasiStasiunItemListJawaMati, "gps_lokasi_jawamati")

        // Lokasi jembatan dan terowongan
        mLokasiJembatanSimpan = mDbParser
            .parseDbLokasiStasiun(mLokasiStasiunItemListJembatan, "gps_lokasi_jembatan")
        mLokasiTerowonganSimpan = mDbParser
            .parseDbLokasiStasiun(mLokasiStasiunItemListTerowongan, "gps_lokasi_terowongan")
    }




    internal suspend fun simpanDataLokasiStasiun(){
        // The six lists are passed in the order Jawa, Jawa mati, Sumatera, Sumatera mati,
        // jembatan, terowongan. This order must match the DAO parameters, because every argument
        // has the same type and a swap would compile.
        val mList = mLokasiStasiunDao
                ?.insertUpdateLokasiStasiun(
                    mLokasiStJawaListSimpan, mLokasiStJawaMatiListSimpan,
                    mLokasiStSumateraListSimpan, mLokasiStSumateraMatisSimpan,
                    mLokasiJembatanSimpan, mLokasiTerowonganSimpan)
        // A null DAO gives a null result, so the flag is false when there is no database.
        isSaveParserDataOk = if (!mList.isNullOrEmpty()){
            true
        } else {
            false
        }
    }




    /**
     * Works only from the query lists, so it must run after cekLokasiStQueryDatabase. Only Jawa
     * and Sumatera get a name list. The mati, jembatan and terowongan categories produce clusters
     * only.
     */
    private fun parseNamaStasiunStringList(){
        // Parse nama stasiun kereta
        val mPaSStasiun = ParserLokasiStasiun()
        // cluster stasiun
        mClustersListJawa = mPaSStasiun.susunModelClusterListJawaDb(mLokasiStJawaListQuery)
        mClustersListJawaMati = mPaSStasiun.susunModelClusterListJawaMatiDb(mLokasiStJawaMatiListQuery)
        mClustersListSumatera = mPaSStasiun.susunModelClusterListSumateraDb(mLokasiStSumateraListQuery)
        mClustersListSumateraMati = mPaSStasiun.susunModelClusterListSumateraMatiDb(mLokasiStSumateraMatiListQuery)

        // Jembatan dan terowongan
        mClustersListJembatan =
            mPaSStasiun.susunModelClusterListJembatanDb(mLokasiJembatanQuery)
        mClustersListTerowongan =
            mPaSStasiun.susunModelClusterListTerowonganDb(mLokasiTerowonganQuery)

        // Nama lokasi
        mStringListNamaStasiunJawa = mPaSStasiun.susunNamaLokasiJawaDb(mLokasiStJawaListQuery)
        mStringListNamaStasiunSumatera = mPaSStasiun
            .susunNamaLokasiSumateraDb(mLokasiStSumateraListQuery)
    }



    // Set data ke singleton LokasiStasiunDatas
    private fun setDataSingletons(){
        // Cluster
        LokasiStasiunDatas.mClustersListJawa = mClustersListJawa
        LokasiStasiunDatas.mClustersListJawaMati = mClustersListJawaMati
        LokasiStasiunDatas.mClustersListSumatera = mClustersListSumatera
        LokasiStasiunDatas.mClustersListSumateraMati = mClustersListSumateraMati

        // Jembatan dan Terowongan
        LokasiStasiunDatas.mClustersListJembatan = mClustersListJembatan
        LokasiStasiunDatas.mClustersListTerowongan = mClustersListTerowongan
        // String nama lokasi stasiun
        LokasiStasiunDatas.mStringListNamaLokasiJawa = mStringListNamaStasiunJawa
        LokasiStasiunDatas.mStringListNamaLokasiSumatera = mStringListNamaStasiunSumatera
        // Update status terakhir
        isSaveParserDataOk = true
    }

}
