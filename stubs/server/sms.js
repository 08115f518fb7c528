// SMS service stand-in (for MobTech SMSSDK and the gateway's auth/sms). A code "sent by SMS" is
// made at random, printed in the log as `[sms] code for <phone>: <code>` and kept 10 minutes;
// check() accepts it once. Used by Cloud Code, the `sms` auth adapter, the gateway and, over
// HTTP, the Android SMSSDK stand-in: POST /sms/send {phone} -> {ok:true},
// POST /sms/verify {phone, code} -> {ok:bool}.
const crypto = require('crypto');
const express = require('express');

const TTL = 10 * 60 * 1000;
const codes = new Map();

function issue(phone, digits = 6) {
  const code = String(crypto.randomInt(10 ** digits)).padStart(digits, '0');
  codes.set(String(phone), { code, expires: Date.now() + TTL });
  console.log(`[sms] code for ${phone}: ${code}`);
}

function check(phone, code) {
  const sent = codes.get(String(phone));
  if (!sent || sent.expires < Date.now() || sent.code !== String(code)) return false;
  codes.delete(String(phone));
  return true;
}

const router = express.Router();
router.use(express.json());
// The app's sign-up screen (SMSSDK path) takes 4-digit codes.
router.post('/send', (req, res) => {
  if (!req.body || !req.body.phone) return res.status(400).json({ ok: false });
  issue(req.body.phone, 4);
  res.json({ ok: true });
});
router.post('/verify', (req, res) => res.json({ ok: !!req.body && check(req.body.phone, req.body.code) }));

module.exports = { issue, check, router };
