/*
 * Decides whether a server-sent node config may be used, and returns a localized Fail instead of
 * throwing. The config must have a signature and a positive timestamp, and the timestamp must not
 * be in the past. A bundled EC public key must load, and an ECDSA signature over a pipe-joined
 * message must verify. The checks run in that order, so an expired config is rejected before the
 * key asset is read. The key is read again from assets on every call.
 */
package world.upaya.vpn.vpn

import android.content.Context
import android.util.Base64

import api.NodeConfig

import app.language.LanguageManager

import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

/**
 * 客户端校验下发节点配置的 ECDSA（SHA256withECDSA）签名。
 * 公钥随安装包放在 assets/node-verify.pem。
 *
 * 签名消息 = "v1" 与配置各字段、timestamp 以 "|" 连接，数字字段用 toString()。
 */
object NodeConfigVerifier {
    private const val MSG_VERSION = "v1"

    sealed class Result {
        object Ok : Result()
        data class Fail(val message: String) : Result()
    }

    fun verify(ctx: Context, cfg: NodeConfig): Result {
        val sig = cfg.signature
        if (sig.isBlank() || cfg.timestamp <= 0) {
            return Result.Fail(LanguageManager.localize("配置没有签名，请更新客户端", "Unsigned config. Please update the app."))
        }
        // timestamp 单位为秒，早于当前时间则拒绝
        val httpTimestampMs = cfg.timestamp * 1000
        // Example: a timestamp of 1000 becomes 1,000,000 ms, far behind the clock, so it fails. A
        // config passes only while its timestamp is still ahead of device time.
        if (httpTimestampMs < System.currentTimeMillis()) {
            return Result.Fail(LanguageManager.localize("请重试", "Please try again"))
        }

        val publicKey = try {
            loadPublicKey(ctx)
        } catch (e: Exception) {
            return Result.Fail(LanguageManager.localize("缺少验签公钥，安装包可能不完整", "Verification key missing. Please reinstall the app."))
        }

        // Order and exact text must match what was signed, for example
        // v1|version|serverId|uuid|port|sni|obfsProtocol|fingerprint|timestamp. Reordering fields
        // or changing any field's characters changes the bytes, and verification then fails.
        val message = listOf(
            MSG_VERSION,
            cfg.version,
            cfg.serverId.toString(),
            cfg.uuid,
            cfg.port,
            cfg.sni,
            cfg.obfsProtocol,
            cfg.fingerprint,
            cfg.timestamp.toString(),
        ).joinToString("|")

        val ok = try {
            // Invalid Base64 or a malformed signature throws here and is reported as a check
            // error, separate from the plain mismatch handled below.
            val sigRaw = Base64.decode(sig, Base64.DEFAULT)
            val verifier = Signature.getInstance("SHA256withECDSA").apply {
                initVerify(publicKey)
                update(message.toByteArray(Charsets.UTF_8))
            }
            verifier.verify(sigRaw)
        } catch (e: Exception) {
            return Result.Fail(LanguageManager.localize("验签出错：", "Signature check error: ") + e.message)
        }

        return if (ok) Result.Ok else Result.Fail(
            LanguageManager.localize(
                "配置签名验证失败 —— 这不是 Veltora 下发的节点",
                "Signature check failed. This server is not from Veltora."
            )
        )
    }

    private fun loadPublicKey(ctx: Context): PublicKey {
        // A missing asset throws here, and verify maps that to the missing-key message.
        val pem = ctx.assets.open("node-verify.pem").bufferedReader().use { it.readText() }
        // Removes the PEM header and footer and all whitespace, leaving only the Base64 DER body.
        val body = pem
            .replace("-----BEGIN PUBLIC KEY-----", "")
            .replace("-----END PUBLIC KEY-----", "")
            .replace("\\s".toRegex(), "")
        val der = Base64.decode(body, Base64.DEFAULT)
        // The decoded bytes must be an X.509 SubjectPublicKeyInfo for an EC key. Anything else
        // throws, and verify reports that as a missing key.
        return KeyFactory.getInstance("EC").generatePublic(X509EncodedKeySpec(der))
    }
}
